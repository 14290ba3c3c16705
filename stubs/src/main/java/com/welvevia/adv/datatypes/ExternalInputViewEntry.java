/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.patch.LockState;
import com.welvevia.util.DeskConstants;

/**
 * One external input: its index, label and name, its audio format, its lock and its legs.
 */
public class ExternalInputViewEntry {

    private final long index;
    private final String label;
    private final String name;
    private final DeskConstants.Format audioFormat;
    private final LockState lockState;
    private final List<ExternalInputTableEntry> entries;

    public ExternalInputViewEntry(long index, String label, String name, DeskConstants.Format audioFormat,
            LockState lockState, List<ExternalInputTableEntry> entries) {
        this.index = index;
        this.label = label == null ? "" : label;
        this.name = name == null ? "" : name;
        this.audioFormat = audioFormat == null ? DeskConstants.Format.NO_WIDTH : audioFormat;
        this.lockState = lockState == null ? LockState.Unlocked : lockState;
        this.entries = new ArrayList<ExternalInputTableEntry>(entries);
    }

    public long getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public DeskConstants.Format getAudioFormat() {
        return audioFormat;
    }

    public LockState getLockState() {
        return lockState;
    }

    public List<ExternalInputTableEntry> getEntries() {
        return entries;
    }
}
