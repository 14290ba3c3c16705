/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Loads the named port-alias files, as input or output aliases, into the active or inactive set.
 */
public class LoadPortAliasFilesCmd extends AbstractFieldCmd {

    private final String[] fileNames;
    private final boolean input;
    private final boolean active;

    public LoadPortAliasFilesCmd(String[] fileNames, boolean input, boolean active) {
        super(DeskCommand.CommandID.LOAD_PORT_ALIAS_FILES, fileNames, input, active);
        this.fileNames = fileNames;
        this.input = input;
        this.active = active;
    }

    public String[] getFileNames() {
        return fileNames == null ? null : fileNames.clone();
    }

    public boolean isInput() {
        return input;
    }

    public boolean isActive() {
        return active;
    }
}
