/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of every value the console holds under an {@code ADVKey}: an
 * {@code AudioDisplayDataChangeEvent} carries one, and the models cast it to the type they expect.
 * <p>
 * Byte convention of every subclass that is read or written: big-endian, as
 * {@link DataInputStream}/{@link DataOutputStream} do; a constructor {@code (InputStream in) throws
 * IOException} reads the fields in order and {@code write(OutputStream out) throws IOException}
 * writes them in the same order. The helpers below give all subclasses the same layout for the
 * shared pieces (booleans as one byte, strings as {@link DataOutputStream#writeUTF}).
 */
public abstract class ADVData {

    protected ADVData() {
    }

    /**
     * Writes this value in the byte convention above, so that a container (a vector, a command)
     * can write the values it holds without knowing their types. Every type the program sends or
     * saves overrides this; a type that only ever comes from the console has no byte form here and
     * says so.
     *
     * @throws UnsupportedOperationException when this type is never written
     */
    public void write(OutputStream out) throws IOException {
        throw new UnsupportedOperationException(getClass().getName() + " has no byte form to write");
    }

    /**
     * Returns {@code in} as a DataInputStream, wrapping it only when it is not one already, so that
     * nested reads share the stream position.
     */
    protected static DataInputStream dataIn(InputStream in) {
        return in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
    }

    /**
     * Returns {@code out} as a DataOutputStream, wrapping it only when it is not one already. A
     * DataOutputStream does not buffer, so nothing needs flushing.
     */
    protected static DataOutputStream dataOut(OutputStream out) {
        return out instanceof DataOutputStream ? (DataOutputStream) out : new DataOutputStream(out);
    }

    /** Reads a string written by {@link #writeString}. */
    protected static String readString(InputStream in) throws IOException {
        return dataIn(in).readUTF();
    }

    /** Writes a string as a 2-byte length and modified UTF-8; null is written as "". */
    protected static void writeString(OutputStream out, String value) throws IOException {
        dataOut(out).writeUTF(value == null ? "" : value);
    }

    /** Reads a boolean written by {@link #writeBoolean}. */
    protected static boolean readBoolean(InputStream in) throws IOException {
        return dataIn(in).readBoolean();
    }

    /** Writes a boolean as one byte, 1 or 0. */
    protected static void writeBoolean(OutputStream out, boolean value) throws IOException {
        dataOut(out).writeBoolean(value);
    }
}
