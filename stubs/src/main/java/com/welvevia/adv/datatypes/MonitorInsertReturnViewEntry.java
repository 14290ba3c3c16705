/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.patch.LockState;
import com.welvevia.util.DeskConstants;

/**
 * One monitor insert return: its index, label and name, its audio format, its lock and its legs.
 */
public class MonitorInsertReturnViewEntry {

    private final INT32 index;
    private final String label;
    private final String name;
    private final DeskConstants.Format audioFormat;
    private final LockState lockState;
    private final List<MonitorInsertReturnTableEntry> entries;

    public MonitorInsertReturnViewEntry(INT32 index, String label, String name, DeskConstants.Format audioFormat,
            LockState lockState, List<MonitorInsertReturnTableEntry> entries) {
        this.index = index == null ? new INT32(0) : index;
        this.label = label == null ? "" : label;
        this.name = name == null ? "" : name;
        this.audioFormat = audioFormat == null ? DeskConstants.Format.NO_WIDTH : audioFormat;
        this.lockState = lockState == null ? LockState.Unlocked : lockState;
        this.entries = new ArrayList<MonitorInsertReturnTableEntry>(entries);
    }

    public INT32 getIndex() {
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

    public List<MonitorInsertReturnTableEntry> getMonitorInsertReturnTableEntryList() {
        return entries;
    }
}
