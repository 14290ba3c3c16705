/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.memseq.MemoryUuid;
import java.io.IOException;

/**
 * Saves the current settings as a memory: a new one, or over the one with the uuid.
 */
public class MCSaveMemCmd extends AbstractFieldCmd {

    private final MemoryUuid memoryUuid;
    private final ADVString label;
    private final ADVString description;
    private final boolean newMemory;
    private final boolean overwrite;

    public MCSaveMemCmd(MemoryUuid memoryUuid, ADVString label, ADVString description, boolean newMemory,
                boolean overwrite) throws IOException {
        super(DeskCommand.CommandID.MC_SAVE_MEM, memoryUuid, label, description, newMemory, overwrite);
        this.memoryUuid = memoryUuid;
        this.label = label;
        this.description = description;
        this.newMemory = newMemory;
        this.overwrite = overwrite;
    }

    public MemoryUuid getMemoryUuid() {
        return memoryUuid;
    }

    public ADVString getLabel() {
        return label;
    }

    public ADVString getDescription() {
        return description;
    }

    public boolean isNewMemory() {
        return newMemory;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}
