/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Copies, renames or cancels a file of a legacy show restore.
 */
public class RestoreFileCmd extends AbstractFieldCmd {

    private final RestoreFileCmd.FileCmdTypes fileCmdType;
    private final String fileName;
    private final String newName;
    private final String extension;

    public RestoreFileCmd(RestoreFileCmd.FileCmdTypes fileCmdType, String fileName, String newName, String extension) {
        super(DeskCommand.CommandID.RESTORE_FILE, fileCmdType, fileName, newName, extension);
        this.fileCmdType = fileCmdType;
        this.fileName = fileName;
        this.newName = newName;
        this.extension = extension;
    }

    public RestoreFileCmd.FileCmdTypes getFileCmdType() {
        return fileCmdType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getNewName() {
        return newName;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * What to do with a file of a restore that conflicts (or not) with one on the console.
     */
    public enum FileCmdTypes {
        /** Copy the file under its own name. */
        COPY,
        /** Copy the file under the new name. */
        RENAME,
        /** Do not copy the file. */
        CANCEL
    }
}
