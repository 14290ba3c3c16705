/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The memory isolate options of a path: one flag per option that keeps that part of the path out
 * of memory recalls. Bytes: the number of options (1, unsigned), then one flag (1 byte) each.
 */
public class ADVMemoryIsolateOptions extends ADVData {

    private final boolean[] isolated;

    /**
     * Reads the options from the stream.
     */
    public ADVMemoryIsolateOptions(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        isolated = new boolean[data.readUnsignedByte()];
        for (int i = 0; i < isolated.length; i++) {
            isolated[i] = data.readBoolean();
        }
    }

    /**
     * True when at least one option is isolated.
     */
    public boolean isAnyIsolated() {
        for (boolean option : isolated) {
            if (option) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the options, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(isolated.length);
        for (boolean option : isolated) {
            data.writeBoolean(option);
        }
    }
}
