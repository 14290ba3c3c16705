/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Enables or disables the Ember+ control protocol.
 */
public class EmberPlusCmd extends AbstractFieldCmd {

    private final boolean enabled;

    public EmberPlusCmd(boolean enabled) throws IOException {
        super(DeskCommand.CommandID.EMBER_PLUS, enabled);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
