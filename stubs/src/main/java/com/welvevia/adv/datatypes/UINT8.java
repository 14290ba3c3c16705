/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An unsigned 8-bit console value (0..255), sent as one byte.
 */
public class UINT8 extends ADVData {

    private final int value;

    public UINT8(int value) {
        this.value = value & 0xFF;
    }

    /**
     * Reads the value from the stream.
     */
    public UINT8(InputStream in) throws IOException {
        this.value = dataIn(in).readUnsignedByte();
    }

    public int getValue() {
        return value;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeByte(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UINT8 && ((UINT8) obj).value == value;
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
