/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An unsigned 32-bit console value (0..4294967295), sent as four bytes, big-endian.
 */
public class UINT32 extends ADVData {

    private final long value;

    public UINT32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    /**
     * Reads the value from the stream.
     */
    public UINT32(InputStream in) throws IOException {
        this.value = dataIn(in).readInt() & 0xFFFFFFFFL;
    }

    public long getValue() {
        return value;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt((int) value);
    }

    /**
     * Writes the low 32 bits of the given value as an unsigned 32-bit value.
     */
    public static void writeLong(OutputStream out, long value) throws IOException {
        new UINT32(value).write(out);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UINT32 && ((UINT32) obj).value == value;
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
