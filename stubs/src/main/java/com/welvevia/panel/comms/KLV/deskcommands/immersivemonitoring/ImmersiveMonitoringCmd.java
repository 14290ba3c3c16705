/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands.immersivemonitoring;

import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * Switches immersive monitoring on or off.
 */
public class ImmersiveMonitoringCmd extends AbstractFieldCmd {

    private final boolean enabled;

    public ImmersiveMonitoringCmd(boolean enabled) {
        super(DeskCommand.CommandID.IMMERSIVE_MONITORING, enabled);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
