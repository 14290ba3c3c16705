/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Asks for the option files of an option type (the current file only, or all of them).
 */
public class RequestOptionFilePathCmd extends AbstractFieldCmd {

    private final OtherOptionType optionType;
    private final boolean currentOnly;

    public RequestOptionFilePathCmd(OtherOptionType optionType, boolean currentOnly) throws IOException {
        super(DeskCommand.CommandID.REQUEST_OPTION_FILE_PATH, optionType, currentOnly);
        this.optionType = optionType;
        this.currentOnly = currentOnly;
    }

    public OtherOptionType getOptionType() {
        return optionType;
    }

    public boolean isCurrentOnly() {
        return currentOnly;
    }
}
