/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Whether the autofader of a path is enabled. The no-argument constructor gives a disabled one,
 * until the console sends the real state. Bytes: the flag (1).
 */
public class AutoFaderData extends ADVData {

    private final boolean autoFaderEnabled;

    public AutoFaderData() {
        this(false);
    }

    public AutoFaderData(boolean autoFaderEnabled) {
        this.autoFaderEnabled = autoFaderEnabled;
    }

    public boolean isAutoFaderEnabled() {
        return autoFaderEnabled;
    }

    /**
     * Writes the state, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        writeBoolean(out, autoFaderEnabled);
    }
}
