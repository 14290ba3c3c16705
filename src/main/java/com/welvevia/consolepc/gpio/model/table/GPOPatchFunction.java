/*
 * Pairs a source with a FunctionID. GPOPortTableModel stores one per moved row, and when it
 * patches with moving set, it copies getFunctionInt into the destination port and patches
 * getPatchSource. The held ID is read only when getFunctionInt is called.
 */
package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.adv.datatypes.FunctionID;
import com.welvevia.patch.PatchSource;

/**
 * A PatchSource wrapper that indicates a function should be applied along with the patch.
 */
class GPOPatchFunction implements PatchSource {

    private PatchSource patchSource;
    private FunctionID functionID;

    public GPOPatchFunction(PatchSource patchSource, FunctionID id) {
        this.patchSource = patchSource;
        this.functionID = id;
    }

    public PatchSource getPatchSource() {
        return patchSource;
    }

    public int getFunctionInt() {
        return functionID.getFunctionInt();
    }

    @Override
    public String toString() {
        return "GPOPatchFunction [patchSource=" + patchSource + ", functionID=" + functionID + "]";
    }
}
