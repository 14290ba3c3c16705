/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One chunk of a show's backup file as the console streams it: the id of the show, the bytes,
 * and the chunk size, which is the full chunk size (20000000) for every chunk but the last.
 */
public class SummaShowBackup extends ADVData {

    private final String backupId;
    private final byte[] backupData;

    public SummaShowBackup(String backupId, byte[] backupData) {
        this.backupId = backupId;
        this.backupData = backupData.clone();
    }

    public String getBackupId() {
        return backupId;
    }

    public byte[] getBackupData() {
        return backupData.clone();
    }

    public int getChunkSize() {
        return backupData.length;
    }

    @Override
    public String toString() {
        return "SummaShowBackup[" + backupId + ", " + backupData.length + " bytes]";
    }
}
