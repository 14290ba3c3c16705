/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A text console value (names, labels, uuids), sent as a 2-byte length and modified UTF-8.
 */
public class ADVString extends ADVData {

    private final String stringData;

    public ADVString(String stringData) {
        this.stringData = stringData == null ? "" : stringData;
    }

    /**
     * Reads the value from the stream.
     */
    public ADVString(InputStream in) throws IOException {
        this.stringData = readString(in);
    }

    public String getStringData() {
        return stringData;
    }

    /**
     * Writes the value to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        writeString(out, stringData);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ADVString && ((ADVString) obj).stringData.equals(stringData);
    }

    @Override
    public int hashCode() {
        return stringData.hashCode();
    }

    @Override
    public String toString() {
        return stringData;
    }
}
