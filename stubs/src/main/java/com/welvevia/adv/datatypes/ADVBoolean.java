/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A true/false console value, sent as one byte (1 or 0).
 */
public class ADVBoolean extends ADVData {

    private final boolean value;

    public ADVBoolean(boolean value) {
        this.value = value;
    }

    /**
     * Reads the value from the stream.
     */
    public ADVBoolean(InputStream in) throws IOException {
        this.value = readBoolean(in);
    }

    public boolean getValue() {
        return value;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        writeBoolean(out, value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ADVBoolean && ((ADVBoolean) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
