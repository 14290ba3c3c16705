/*
 * Keeps the last immersive monitoring flag received for the ADVImmersiveMonitoring key and fires
 * IMMERSIVE_MONITORING_CHANGED on each update. Changes go out as desk commands through
 * ConsoleMsgDistributor. The local flag changes only when a data change arrives, not when a
 * command is sent.
 */
package com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.immersivemonitoring.ImmersiveMonitoring;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.immersivemonitoring.ImmersiveMonitoringCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImmersiveMonitoringModel extends AbstractDisplayModel {

    /**
     * Package-private so only listeners in this package can match on it.
     */
    static final EventType IMMERSIVE_MONITORING_CHANGED = new DefaultEventType();

    private boolean immersiveMonitoring;


    @Override
    public Set<ADVKey> getADVKeys() {
        // Subscribes to a single key, the only one dataChange handles.
        return new HashSet<>(Collections.singletonList(new ADVKey(ADVBaseKey.ADVImmersiveMonitoring)));
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The key check guards the cast below, which assumes the data for this key is an
        // ImmersiveMonitoring.
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVImmersiveMonitoring) {
            final ImmersiveMonitoring immersiveMonitoring = (ImmersiveMonitoring) dataChange.getData();
            this.immersiveMonitoring = immersiveMonitoring.isImmersiveMonitoring();

            // The event fires on every update for this key, even when the value has not changed.
            fireEventChanged(IMMERSIVE_MONITORING_CHANGED);
        }
    }

    boolean isImmersiveMonitoring() {
        return immersiveMonitoring;
    }

    /**
     * Only sends the command and leaves the cached flag untouched. Any IOException from sending
     * goes to the caller.
     */
    public void sendImmersiveAudioMonitorState(boolean immersiveMonitoring) throws IOException {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(new ImmersiveMonitoringCmd(immersiveMonitoring));
    }
}
