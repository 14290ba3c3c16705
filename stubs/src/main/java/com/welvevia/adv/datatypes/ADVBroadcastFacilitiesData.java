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
 * The state of the console's broadcast facilities: for each facility (rehearse, transmit) the mode
 * of its LED, 0 when off. Bytes: one byte (unsigned) per facility, in the order of
 * {@link BroadcastFacilitiesEnum}.
 */
public class ADVBroadcastFacilitiesData extends ADVData {

    /** The broadcast facilities. */
    public enum BroadcastFacilitiesEnum {
        REHEARSE,
        TRANSMIT
    }

    private final int[] ledModes = new int[BroadcastFacilitiesEnum.values().length];

    /**
     * Reads the LED modes from the stream.
     */
    public ADVBroadcastFacilitiesData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        for (int i = 0; i < ledModes.length; i++) {
            ledModes[i] = data.readUnsignedByte();
        }
    }

    /**
     * The LED mode of this facility; above 0 while it is on.
     */
    public int getLEDMode(BroadcastFacilitiesEnum facility) {
        return ledModes[facility.ordinal()];
    }

    /**
     * Writes the LED modes, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        for (int mode : ledModes) {
            data.writeByte(mode);
        }
    }
}
