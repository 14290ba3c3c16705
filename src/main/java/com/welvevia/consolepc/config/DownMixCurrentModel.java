/*
 * Singleton model that follows one ADV key, the current downmix. Matching data changes carrying
 * DownMixData are stored and announced with CURRENT_DOWN_MIX_UPDATE. The first getInstance call
 * creates, activates and registers the instance with the global model monitor. Until the first
 * matching change arrives, getCurrentDownMixData returns null.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class DownMixCurrentModel extends AbstractDisplayModel {

    public static final EventType CURRENT_DOWN_MIX_UPDATE = new DefaultEventType();

    private static DownMixCurrentModel instance;

    private DownMixData currentDownMixData;
    private ADVKey currentDMixKey = new ADVKey(ADVBaseKey.ADVCurrentDownmix);

    private DownMixCurrentModel() {
    }

    public synchronized static DownMixCurrentModel getInstance() {
        if (instance == null) {
            instance = new DownMixCurrentModel();
            instance.activate();
            GlobalModelMonitor.getInstance().addGlobalModel(instance);
        }
        return instance;
    }

    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(currentDMixKey);
        return keys;
    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Changes for other keys and data of other types are ignored. The data is stored before
        // the event fires, so listeners reading the getter see the new value.
        if (currentDMixKey.equals(dataChange.getEncKey())) {
            if (dataChange.getData() instanceof DownMixData) {
                currentDownMixData = (DownMixData) dataChange.getData();
                fireEventChanged(CURRENT_DOWN_MIX_UPDATE);
            }
        }
    }

    public DownMixData getCurrentDownMixData() {
        return currentDownMixData;
    }
}
