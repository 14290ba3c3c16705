/*
 * Keeps the latest remote network paths data for display. The constructor registers a single
 * ADVRemoteNetworksPaths key. dataChange stores only payloads of that type, replacing the previous
 * snapshot, and then fires DATA_UPDATED with the data and this model. Any other payload is
 * ignored, and getRemoteNetworksPaths returns null until the first matching update arrives.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworksPaths;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;

import java.util.HashSet;
import java.util.Set;

/**
 * This model is responsible for storing the remote network data.
 */
public class RemoteNetworksModel extends AbstractDisplayModel {

    /**
     * Event type fired to listeners each time a new remote network snapshot is stored.
     */
    public static final DefaultEventType DATA_UPDATED = new DefaultEventType("DATA_UPDATED");
    /**
     * Returned directly by getADVKeys, so callers share this set rather than receiving a copy.
     */
    protected final Set<ADVKey> advKeys = new HashSet<ADVKey>();

    private ADVRemoteNetworksPaths remoteNetworksPaths;


    public RemoteNetworksModel() {
        advKeys.add(new ADVKey(ADVBaseKey.ADVRemoteNetworksPaths));
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        return advKeys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getData() instanceof ADVRemoteNetworksPaths) {
            remoteNetworksPaths = (ADVRemoteNetworksPaths) dataChange.getData();

            fireEventChanged(DATA_UPDATED, remoteNetworksPaths, this);
        }
    }


    public ADVRemoteNetworksPaths getRemoteNetworksPaths() {
        return remoteNetworksPaths;
    }


}
