/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A signed 16-bit console value, sent as two bytes, big-endian.
 */
public class INT16 extends ADVData {

    private final short value;

    public INT16(int value) {
        this.value = (short) value;
    }

    /**
     * Reads the value from the stream.
     */
    public INT16(InputStream in) throws IOException {
        this.value = dataIn(in).readShort();
    }

    public short getValue() {
        return value;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeShort(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof INT16 && ((INT16) obj).value == value;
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
