/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.MCOutputMultiPatchData;
import java.util.ArrayList;
import java.util.List;

/**
 * Several output patches (or unpatches) sent as one command.
 */
public class MCOutputMultiPatchCommand extends AbstractFieldCmd implements CountablePatch {

    private final List<MCOutputMultiPatchData> patches;

    public MCOutputMultiPatchCommand(List<MCOutputMultiPatchData> patches) {
        super(DeskCommand.CommandID.MC_OUTPUT_MULTI_PATCH, patches);
        // a copy: callers reuse their list for the next batch
        this.patches = new ArrayList<>(patches);
    }

    public List<MCOutputMultiPatchData> getPatches() {
        return patches;
    }

    /**
     * @return the number of patch commands this command is made of
     */
    public int getCommandCount() {
        return patches.size();
    }
}
