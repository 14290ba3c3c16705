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
 * The recovery of a path's compressor: its recovery time and whether recovery is automatic. The
 * no-argument constructor gives recovery 0, not automatic, until the console sends the real one.
 * Bytes: recovery (2, unsigned), auto (1).
 */
public class CompressorData extends ADVData {

    private final int compRecovery;
    private final boolean compAuto;

    public CompressorData() {
        this(0, false);
    }

    public CompressorData(int compRecovery, boolean compAuto) {
        this.compRecovery = compRecovery;
        this.compAuto = compAuto;
    }

    /**
     * Reads the data from the stream.
     */
    public CompressorData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.compRecovery = data.readUnsignedShort();
        this.compAuto = data.readBoolean();
    }

    public int getCompRecovery() {
        return compRecovery;
    }

    public boolean isCompAuto() {
        return compAuto;
    }

    /**
     * Writes the data, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(compRecovery);
        data.writeBoolean(compAuto);
    }
}
