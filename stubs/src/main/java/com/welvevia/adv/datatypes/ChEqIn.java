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
 * Which bands of a channel EQ are switched in: bands 1 to 4 and bands 5 and 6. Bytes: the two
 * flags (1 byte each) in that order.
 */
public class ChEqIn extends ADVData {

    private final boolean eq1_4In;
    private final boolean eq5_6In;

    /**
     * Reads the flags from the stream.
     */
    public ChEqIn(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.eq1_4In = data.readBoolean();
        this.eq5_6In = data.readBoolean();
    }

    public boolean getEQ1_4In() {
        return eq1_4In;
    }

    public boolean getEQ5_6In() {
        return eq5_6In;
    }

    /**
     * Writes the flags, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeBoolean(eq1_4In);
        data.writeBoolean(eq5_6In);
    }
}
