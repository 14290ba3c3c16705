/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A buss that a new channel can be routed to: its index (from 0), its user name ("" for none) and
 * its width (NO_WIDTH when the buss is not in use).
 * <p>
 * Bytes, in order: index (2, unsigned), buss name (string), width (1, ordinal of
 * {@link DeskConstants.Format}).
 */
public abstract class NewChannelResource extends ADVData {

    private final int index;
    private final String bussName;
    private final DeskConstants.Format width;

    protected NewChannelResource(int index, String bussName, DeskConstants.Format width) {
        this.index = index;
        this.bussName = bussName == null ? "" : bussName;
        this.width = width;
    }

    /**
     * Reads the resource from the stream.
     */
    protected NewChannelResource(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.index = data.readUnsignedShort();
        this.bussName = data.readUTF();
        this.width = DeskConstants.Format.values()[data.readUnsignedByte()];
    }

    public int getIndex() {
        return index;
    }

    public String getBussName() {
        return bussName;
    }

    public DeskConstants.Format getWidth() {
        return width;
    }

    /**
     * Writes the resource, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(index);
        data.writeUTF(bussName);
        data.writeByte(width.ordinal());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + index + ", " + bussName + ", " + width + "]";
    }
}
