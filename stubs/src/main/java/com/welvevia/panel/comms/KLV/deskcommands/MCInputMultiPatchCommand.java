/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Several input patches (or unpatches) sent as one command.
 */
public class MCInputMultiPatchCommand extends AbstractFieldCmd implements CountablePatch {

    private final List<MCInputMutiPatchCommandData> patches;

    public MCInputMultiPatchCommand(List<MCInputMutiPatchCommandData> patches) {
        super(DeskCommand.CommandID.MC_INPUT_MULTI_PATCH, patches);
        // a copy: callers reuse their list for the next batch
        this.patches = new ArrayList<>(patches);
    }

    public List<MCInputMutiPatchCommandData> getPatches() {
        return patches;
    }

    /**
     * @return the number of patch commands this command is made of
     */
    public int getCommandCount() {
        return patches.size();
    }
}
