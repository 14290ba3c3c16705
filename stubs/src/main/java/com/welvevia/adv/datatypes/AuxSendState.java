/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The state of one aux send of a path: its level and whether it is on. The no-argument constructor
 * gives a send that is off at level 0. Bytes: level (2, signed), on (1).
 */
public class AuxSendState extends ADVData {

    private final int level;
    private final boolean on;

    public AuxSendState() {
        this(0, false);
    }

    public AuxSendState(int level, boolean on) {
        this.level = level;
        this.on = on;
    }

    public int getLevel() {
        return level;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * Writes the state, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(level);
        data.writeBoolean(on);
    }
}
