/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A video rate the console can lock to: the console's index for it and its description.
 * <p>
 * Bytes, in order: index (1, unsigned), description (string).
 */
public class VideoRate extends ADVData {

    private final int index;
    private final String description;

    public VideoRate(int index, String description) {
        this.index = index;
        this.description = description == null ? "" : description;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Writes the rate, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(index);
        data.writeUTF(description);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VideoRate && ((VideoRate) obj).index == index
                && ((VideoRate) obj).description.equals(description);
    }

    @Override
    public int hashCode() {
        return index * 31 + description.hashCode();
    }

    @Override
    public String toString() {
        return description;
    }
}
