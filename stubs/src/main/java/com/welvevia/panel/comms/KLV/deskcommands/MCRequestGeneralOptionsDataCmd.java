/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Asks for one kind of general options data (the surface layout).
 */
public class MCRequestGeneralOptionsDataCmd extends AbstractFieldCmd {

    private final MCRequestGeneralOptionsDataCmd.GeneralOptions option;

    public MCRequestGeneralOptionsDataCmd(MCRequestGeneralOptionsDataCmd.GeneralOptions option) {
        super(DeskCommand.CommandID.MC_REQUEST_GENERAL_OPTIONS_DATA, option);
        this.option = option;
    }

    public MCRequestGeneralOptionsDataCmd.GeneralOptions getOption() {
        return option;
    }

    /**
     * The kinds of general options data.
     */
    public enum GeneralOptions {
        /** The layout of the surface: fader blocks, panels and meters. */
        SURFACE_LAYOUT
    }
}
