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
 * Where a path sits on the fader surface: layer, fader number, sub layer (0 = A, otherwise B) and
 * the fader block that holds it. Used as a map key: two keys are equal when layer, number and sub
 * layer match, whatever their fader block, so a key built without a block finds the console's.
 * <p>
 * Bytes, in order: layer (1, unsigned), number (2, unsigned), sub layer (1), fader block (1).
 */
public class ADVPathKey extends ADVData {

    private int layer;
    private int number;
    private int subLayer;
    private int faderBlock;

    public ADVPathKey() {
    }

    /**
     * Reads the key from the stream.
     */
    public ADVPathKey(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.layer = data.readUnsignedByte();
        this.number = data.readUnsignedShort();
        this.subLayer = data.readUnsignedByte();
        this.faderBlock = data.readUnsignedByte();
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSubLayer() {
        return subLayer;
    }

    public void setSubLayer(int subLayer) {
        this.subLayer = subLayer;
    }

    public int getFaderBlock() {
        return faderBlock;
    }

    public void setFaderBlock(int faderBlock) {
        this.faderBlock = faderBlock;
    }

    /**
     * Writes the key, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(layer);
        data.writeShort(number);
        data.writeByte(subLayer);
        data.writeByte(faderBlock);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ADVPathKey)) {
            return false;
        }
        ADVPathKey other = (ADVPathKey) obj;
        return layer == other.layer && number == other.number && subLayer == other.subLayer;
    }

    @Override
    public int hashCode() {
        return (layer * 31 + number) * 31 + subLayer;
    }

    @Override
    public String toString() {
        return layer + ":" + number + ":" + (subLayer == 0 ? "A" : "B") + " block " + faderBlock;
    }
}
