/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Whether the console is locked to its sync source: the position of the source in the patched
 * sync source list and the lock state as an ordinal of {@link Lock}. The no-argument constructor
 * gives source 0, unlocked. Bytes: index (1, unsigned), lock state (1, unsigned).
 */
public class ADVSyncLock extends ADVData {

    /** The lock states, with the status text shown beside the source. */
    public enum Lock {
        UNLOCKED("Unlocked"),
        LOCKED("Locked");

        private final String description;

        Lock(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private final int index;
    private final int locked;

    public ADVSyncLock() {
        this(0, Lock.UNLOCKED.ordinal());
    }

    public ADVSyncLock(int index, int locked) {
        this.index = index;
        this.locked = locked;
    }

    /**
     * The position of the source in the patched sync source list.
     */
    public int getIndex() {
        return index;
    }

    /**
     * The lock state, an ordinal of {@link Lock}.
     */
    public int getLocked() {
        return locked;
    }

    /**
     * Writes the lock, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(index);
        data.writeByte(locked);
    }

    @Override
    public String toString() {
        return "source " + index + " " + (locked < Lock.values().length ? Lock.values()[locked].getDescription() : String.valueOf(locked));
    }
}
