/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An unsigned 16-bit console value (0..65535), sent as two bytes, big-endian.
 */
public class UINT16 extends ADVData {

    private final int value;

    public UINT16(int value) {
        this.value = value & 0xFFFF;
    }

    public int getValue() {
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
        return obj instanceof UINT16 && ((UINT16) obj).value == value;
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
