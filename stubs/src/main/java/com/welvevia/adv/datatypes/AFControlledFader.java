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
 * One fader under the control of an autofader: the autofader's id, the fader's layer, number and
 * name. A layer or fader number of -1 means none. Ordered by autofader id, then layer, then fader
 * number, so that the faders of one autofader come together.
 * <p>
 * Bytes: autofader id (2, signed), layer number (2, signed), fader number (2, signed), fader name
 * (string).
 */
public class AFControlledFader extends ADVData implements Comparable<AFControlledFader> {

    private final int autoFaderID;
    private final int layerNumber;
    private final int faderNumber;
    private final String faderName;

    public AFControlledFader(int autoFaderID, int layerNumber, int faderNumber, String faderName) {
        this.autoFaderID = autoFaderID;
        this.layerNumber = layerNumber;
        this.faderNumber = faderNumber;
        this.faderName = faderName == null ? "" : faderName;
    }

    /**
     * Reads the fader from the stream.
     */
    public AFControlledFader(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.autoFaderID = data.readShort();
        this.layerNumber = data.readShort();
        this.faderNumber = data.readShort();
        this.faderName = data.readUTF();
    }

    public int getAutoFaderID() {
        return autoFaderID;
    }

    public int getLayerNumber() {
        return layerNumber;
    }

    public int getFaderNumber() {
        return faderNumber;
    }

    public String getFaderName() {
        return faderName;
    }

    @Override
    public int compareTo(AFControlledFader other) {
        if (autoFaderID != other.autoFaderID) {
            return autoFaderID < other.autoFaderID ? -1 : 1;
        }
        if (layerNumber != other.layerNumber) {
            return layerNumber < other.layerNumber ? -1 : 1;
        }
        return faderNumber < other.faderNumber ? -1 : (faderNumber == other.faderNumber ? 0 : 1);
    }

    /**
     * Writes the fader, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(autoFaderID);
        data.writeShort(layerNumber);
        data.writeShort(faderNumber);
        data.writeUTF(faderName);
    }

    @Override
    public String toString() {
        return "autofader " + autoFaderID + ", layer " + layerNumber + ", fader " + faderNumber + " " + faderName;
    }
}
