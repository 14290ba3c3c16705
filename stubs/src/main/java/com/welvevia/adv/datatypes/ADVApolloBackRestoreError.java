/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An error the console reports while backing up or restoring a show: whether it happened in a
 * backup (otherwise a restore) and its message, empty when there is none. Bytes: backup (1),
 * message (string).
 */
public class ADVApolloBackRestoreError extends ADVData {

    private final boolean backup;
    private final String string;

    public ADVApolloBackRestoreError(boolean backup, String string) {
        this.backup = backup;
        this.string = string == null ? "" : string;
    }

    /**
     * True for an error of a backup, false for one of a restore.
     */
    public boolean isBackup() {
        return backup;
    }

    public String getString() {
        return string;
    }

    /**
     * Writes the error, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeBoolean(backup);
        data.writeUTF(string);
    }

    @Override
    public String toString() {
        return (backup ? "backup: " : "restore: ") + string;
    }
}
