/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Sets whether the cut button acts.
 */
public class McCutEnableDisableCmd extends AbstractFieldCmd {

    private final boolean cutEnabled;

    public McCutEnableDisableCmd(boolean cutEnabled) {
        super(DeskCommand.CommandID.MC_CUT_ENABLE_DISABLE, cutEnabled);
        this.cutEnabled = cutEnabled;
    }

    public boolean isCutEnabled() {
        return cutEnabled;
    }
}
