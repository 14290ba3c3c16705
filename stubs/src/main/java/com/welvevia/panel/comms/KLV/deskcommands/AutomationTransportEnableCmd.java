/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Enables or disables the automation transport controls.
 */
public class AutomationTransportEnableCmd extends AbstractFieldCmd {

    private final boolean enabled;

    public AutomationTransportEnableCmd(boolean enabled) throws IOException {
        super(DeskCommand.CommandID.AUTOMATION_TRANSPORT_ENABLE, enabled);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
