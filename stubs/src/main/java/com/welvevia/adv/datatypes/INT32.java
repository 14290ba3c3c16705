/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A signed 32-bit console value, sent as four bytes, big-endian.
 */
public class INT32 extends ADVData {

    private final int value;

    public INT32(int value) {
        this.value = value;
    }

    /**
     * Reads the value from the stream.
     */
    public INT32(InputStream in) throws IOException {
        this.value = dataIn(in).readInt();
    }

    public int getValue() {
        return value;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof INT32 && ((INT32) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
