/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whether the EQ of the dynamics side chain (bands 1 and 2) is switched in. Bytes: the flag (1).
 */
public class DynEqIn extends ADVData {

    private final boolean eq1_2In;

    /**
     * Reads the flag from the stream.
     */
    public DynEqIn(InputStream in) throws IOException {
        this.eq1_2In = readBoolean(in);
    }

    public boolean getEQ1_2In() {
        return eq1_2In;
    }

    /**
     * Writes the flag, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        writeBoolean(out, eq1_2In);
    }
}
