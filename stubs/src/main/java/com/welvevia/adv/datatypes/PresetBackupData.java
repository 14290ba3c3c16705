/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One preset's backup, as the console sends it for saving to a file: the backup's number and its
 * bytes. The bytes form the file; they open with the 8-byte length of what follows and then a
 * {@link PresetBackupDataHeader}.
 * <p>
 * Bytes, in order: number (4, unsigned), length of the data (8), the data.
 */
public class PresetBackupData extends ADVData {

    private final UINT32 backupNumber;
    private final byte[] backupData;

    /**
     * Reads the backup from the stream.
     */
    public PresetBackupData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.backupNumber = new UINT32(data);
        long length = new UINT64(data).getValue();
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new IOException("Preset backup of " + Long.toUnsignedString(length) + " bytes");
        }
        this.backupData = new byte[(int) length];
        data.readFully(backupData);
    }

    public byte[] getBackupData() {
        return backupData.clone();
    }

    /**
     * Writes the backup, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        backupNumber.write(out);
        new UINT64(backupData.length).write(out);
        out.write(backupData);
    }

    @Override
    public String toString() {
        return "PresetBackupData[" + backupNumber + ", " + backupData.length + " bytes]";
    }
}
