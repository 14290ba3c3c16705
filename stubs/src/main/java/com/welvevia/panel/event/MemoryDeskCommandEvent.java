/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

import com.welvevia.adv.datatypes.MemoryDeskCmd;

/**
 * A memory, show or option file reply from the MCS.
 */
public class MemoryDeskCommandEvent implements DisplayUpdateEvent {

    private final MemoryDeskCmd memoryDeskCmd;

    public MemoryDeskCommandEvent(MemoryDeskCmd memoryDeskCmd) {
        this.memoryDeskCmd = memoryDeskCmd;
    }

    public MemoryDeskCmd getMemoryDeskCmd() {
        return memoryDeskCmd;
    }

    @Override
    public String toString() {
        return "MemoryDeskCommandEvent[" + memoryDeskCmd + "]";
    }
}
