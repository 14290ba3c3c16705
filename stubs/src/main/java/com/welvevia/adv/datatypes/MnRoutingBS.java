/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * To which mains a path is routed: one flag per buss index, packed eight to a byte, bit 0 of the
 * first byte for index 0, to the end of the stream. An empty stream routes to none.
 */
public class MnRoutingBS extends ADVData {

    private final BitSet routing = new BitSet();
    private final int byteCount;

    /**
     * Reads the flags, every byte left in the stream.
     */
    public MnRoutingBS(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        byte[] packed = bytes.toByteArray();
        byteCount = packed.length;
        for (int i = 0; i < packed.length * 8; i++) {
            if ((packed[i / 8] & (1 << (i % 8))) != 0) {
                routing.set(i);
            }
        }
    }

    /**
     * Whether the path is routed to the buss with this index.
     */
    public boolean getRouting(int index) {
        return index >= 0 && routing.get(index);
    }

    /**
     * Writes the flags, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        byte[] packed = new byte[byteCount];
        for (int i = routing.nextSetBit(0); i >= 0; i = routing.nextSetBit(i + 1)) {
            packed[i / 8] |= 1 << (i % 8);
        }
        out.write(packed);
    }

    @Override
    public String toString() {
        return "MnRoutingBS" + routing;
    }
}
