/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.MemoryObject;

/**
 * Loads (recalls) a memory.
 */
public class MCLoadMemCmd extends AbstractFieldCmd {

    private final MemoryObject memory;

    public MCLoadMemCmd(MemoryObject memory) {
        super(DeskCommand.CommandID.MC_LOAD_MEM, memory);
        this.memory = memory;
    }

    public MemoryObject getMemory() {
        return memory;
    }
}
