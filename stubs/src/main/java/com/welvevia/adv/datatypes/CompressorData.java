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
 * A path's compressor: whether it is in, its threshold, ratio and make-up gain (in tenths of a dB,
 * and of a ratio), its attack (in microseconds), its recovery time and whether recovery is
 * automatic. The no-argument constructor gives all 0 and off, until the console sends the real
 * one. Bytes: in (1), threshold (2, signed), ratio (2, unsigned), attack (4), make-up gain (2,
 * signed), recovery (2, unsigned), auto (1).
 */
public class CompressorData extends ADVData {

    private final boolean compIn;
    private final int compThreshold;
    private final int compRatio;
    private final int compAttack;
    private final int compMakeUpGain;
    private final int compRecovery;
    private final boolean compAuto;

    public CompressorData() {
        this.compIn = false;
        this.compThreshold = 0;
        this.compRatio = 0;
        this.compAttack = 0;
        this.compMakeUpGain = 0;
        this.compRecovery = 0;
        this.compAuto = false;
    }

    /**
     * Reads the data from the stream.
     */
    public CompressorData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.compIn = data.readBoolean();
        this.compThreshold = data.readShort();
        this.compRatio = data.readUnsignedShort();
        this.compAttack = data.readInt();
        this.compMakeUpGain = data.readShort();
        this.compRecovery = data.readUnsignedShort();
        this.compAuto = data.readBoolean();
    }

    public boolean isCompIn() {
        return compIn;
    }

    public int getCompThreshold() {
        return compThreshold;
    }

    public int getCompRatio() {
        return compRatio;
    }

    public int getCompAttack() {
        return compAttack;
    }

    public int getCompMakeUpGain() {
        return compMakeUpGain;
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
        data.writeBoolean(compIn);
        data.writeShort(compThreshold);
        data.writeShort(compRatio);
        data.writeInt(compAttack);
        data.writeShort(compMakeUpGain);
        data.writeShort(compRecovery);
        data.writeBoolean(compAuto);
    }
}
