/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Asks for the option files of an option type: the names of all of them (allFiles true), or the
 * current one only.
 */
public class RequestOptionFilePathCmd extends AbstractFieldCmd {

    private final OtherOptionType optionType;
    private final boolean allFiles;

    public RequestOptionFilePathCmd(OtherOptionType optionType, boolean allFiles) throws IOException {
        super(DeskCommand.CommandID.REQUEST_OPTION_FILE_PATH, optionType, allFiles);
        this.optionType = optionType;
        this.allFiles = allFiles;
    }

    public OtherOptionType getOptionType() {
        return optionType;
    }

    public boolean isAllFiles() {
        return allFiles;
    }
}
