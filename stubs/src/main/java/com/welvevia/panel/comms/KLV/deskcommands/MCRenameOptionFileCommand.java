/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Renames an option file of the given type.
 */
public class MCRenameOptionFileCommand extends AbstractFieldCmd {

    private final OtherOptionType optionType;
    private final String oldName;
    private final String newName;
    private final boolean overwrite;

    public MCRenameOptionFileCommand(OtherOptionType optionType, String oldName, String newName, boolean overwrite) throws IOException {
        super(DeskCommand.CommandID.MC_RENAME_OPTION_FILE, optionType, oldName, newName, overwrite);
        this.optionType = optionType;
        this.oldName = oldName;
        this.newName = newName;
        this.overwrite = overwrite;
    }

    public OtherOptionType getOptionType() {
        return optionType;
    }

    public String getOldName() {
        return oldName;
    }

    public String getNewName() {
        return newName;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}
