/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One autofader as the autofader page lists it: its id and name. Bytes: id (INT16), name.
 */
public class AutoFaderTriggerDisplayEntry extends ADVData {

    private final int autoFaderID;
    private final String autoFaderName;

    public AutoFaderTriggerDisplayEntry(int autoFaderID, String autoFaderName) {
        this.autoFaderID = autoFaderID;
        this.autoFaderName = autoFaderName == null ? "" : autoFaderName;
    }

    /** Reads the entry in the order {@link #write} writes it. */
    public AutoFaderTriggerDisplayEntry(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.autoFaderID = data.readShort();
        this.autoFaderName = data.readUTF();
    }

    public int getAutoFaderID() {
        return autoFaderID;
    }

    public String getAutoFaderName() {
        return autoFaderName;
    }

    public void write(OutputStream out) throws IOException {
        dataOut(out).writeShort(autoFaderID);
        dataOut(out).writeUTF(autoFaderName);
    }

    @Override
    public String toString() {
        return autoFaderID + " " + autoFaderName;
    }
}
