/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Enables or disables the fader override of external control.
 */
public class ExtControlFaderOverrideCmd extends AbstractFieldCmd {

    private final boolean enabled;

    public ExtControlFaderOverrideCmd(boolean enabled) throws IOException {
        super(DeskCommand.CommandID.EXT_CONTROL_FADER_OVERRIDE, enabled);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
