/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * A fixed number of flags (for example one per fader block), sent as the number of bits (4 bytes)
 * followed by the bits packed eight to a byte, bit 0 in the lowest bit of the first byte.
 */
public class ADVBitSet extends ADVData {

    private final int size;
    private final BitSet bits;

    /**
     * Makes {@code size} flags, all clear.
     */
    public ADVBitSet(int size) {
        this.size = size;
        this.bits = new BitSet(size);
    }

    /**
     * Reads the flags from the stream.
     */
    public ADVBitSet(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.size = data.readInt();
        this.bits = new BitSet(size);
        byte[] packed = new byte[(size + 7) / 8];
        data.readFully(packed);
        for (int i = 0; i < size; i++) {
            if ((packed[i / 8] & (1 << (i % 8))) != 0) {
                bits.set(i);
            }
        }
    }

    public void set(int index) {
        set(index, true);
    }

    public void set(int index, boolean value) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("bit " + index + " of " + size);
        }
        bits.set(index, value);
    }

    /**
     * Writes the flags to the stream, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeInt(size);
        byte[] packed = new byte[(size + 7) / 8];
        for (int i = bits.nextSetBit(0); i >= 0 && i < size; i = bits.nextSetBit(i + 1)) {
            packed[i / 8] |= 1 << (i % 8);
        }
        data.write(packed);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ADVBitSet && ((ADVBitSet) obj).size == size && ((ADVBitSet) obj).bits.equals(bits);
    }

    @Override
    public int hashCode() {
        return 31 * size + bits.hashCode();
    }

    /**
     * The flags as 0s and 1s, bit 0 first.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            text.append(bits.get(i) ? '1' : '0');
        }
        return text.toString();
    }
}
