/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An unsigned 64-bit console value, sent as eight bytes, big-endian. Held in a long (two's complement
 * above 2^63-1).
 */
public class UINT64 extends ADVData {

    private final long value;

    public UINT64(long value) {
        this.value = value;
    }

    /**
     * Reads the value from the stream.
     */
    public UINT64(InputStream in) throws IOException {
        this.value = dataIn(in).readLong();
    }

    public long getValue() {
        return value;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeLong(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UINT64 && ((UINT64) obj).value == value;
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(value);
    }
}
