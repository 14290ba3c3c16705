/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

/**
 * One file of a backup that the MCS has put where this PC can read it (request type
 * SHOW_FILE_TRANSFER): its name, where it is, its length in bytes and its last-modified time in
 * seconds since 1970.
 */
public class ShowBackupObjectCmd extends MemoryDeskCmd {

    /** The folder where the files of a backup are put before they are copied. */
    public static final String OS_TEMP = System.getProperty("java.io.tmpdir");

    /** The sub-folder of {@link #OS_TEMP} that holds the default files. */
    public static final String DEFAULT_TEMP = "backup";

    private final String fileName;
    private final String path;
    private final long length;
    private final long modifiedDate;

    public ShowBackupObjectCmd(String fileName, String path, long length, long modifiedDate) {
        super(RequestType.SHOW_FILE_TRANSFER);
        this.fileName = fileName;
        this.path = path;
        this.length = length;
        this.modifiedDate = modifiedDate;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public long getLength() {
        return length;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public String toString() {
        return "ShowBackupObjectCmd[" + fileName + ", " + path + ", " + length + " bytes]";
    }
}
