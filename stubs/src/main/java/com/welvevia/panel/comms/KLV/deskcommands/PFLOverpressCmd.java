/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Sets whether PFL overpress is on.
 */
public class PFLOverpressCmd extends AbstractFieldCmd {

    private final boolean overpress;

    public PFLOverpressCmd(boolean overpress) {
        super(DeskCommand.CommandID.PFL_OVERPRESS, overpress);
        this.overpress = overpress;
    }

    public boolean isOverpress() {
        return overpress;
    }
}
