/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * How far a long task (for example restoring files) has got: the current step, counted from 1, the
 * number of steps, and a message about the current step. Bytes: current (2, unsigned), maximum (2,
 * unsigned), message (string).
 */
public class ADVProgressUpdate extends ADVData {

    private final int currentProgress;
    private final int maxNumberToProgress;
    private final String message;

    public ADVProgressUpdate(int currentProgress, int maxNumberToProgress, String message) {
        this.currentProgress = currentProgress;
        this.maxNumberToProgress = maxNumberToProgress;
        this.message = message == null ? "" : message;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxNumberToProgress() {
        return maxNumberToProgress;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Writes the progress, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(currentProgress);
        data.writeShort(maxNumberToProgress);
        data.writeUTF(message);
    }

    @Override
    public String toString() {
        return currentProgress + "/" + maxNumberToProgress + " " + message;
    }
}
