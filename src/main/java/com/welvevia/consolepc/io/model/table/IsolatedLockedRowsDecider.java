/*
 * Decides whether every cell in a selection of destination ports is IO-isolated or locked, reading
 * each cell's descriptor from a DestinationPortInfoModel. The isolation check consults an
 * OutputPortPatchChecker with the model's patch tag, so cells patched from a different screen are
 * skipped. Both checks stop at the first cell that fails.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.consolepc.io.util.OutputPortPatchChecker;

public class IsolatedLockedRowsDecider {

    private DestinationPortInfoModel destinationPortInfoModel;
    private OutputPortPatchChecker outputPortPatchChecker;

    public IsolatedLockedRowsDecider(DestinationPortInfoModel destinationPortInfoModel) {
        this.destinationPortInfoModel = destinationPortInfoModel;
        this.outputPortPatchChecker = new OutputPortPatchChecker();
    }

    /**
     * Cells whose patch belongs to a different screen are ignored, and any other cell without an
     * isolated descriptor returns false at once. The result is true only if at least one
     * same-screen cell was seen. For example, one different-screen cell plus one isolated
     * same-screen cell gives true; two different-screen cells, or an empty selection, give false.
     */
    public boolean isSelectionIsolated(int[] selectedRows, int[] selectedColumns) {
        boolean allIsolated = true;
        boolean isSelectionsActualPatchScreen = false;
        for (int selectedRow : selectedRows) {
            for (int selectedColumn : selectedColumns) {
                DestinationPortDescriptor descriptor = destinationPortInfoModel.getDescriptor(selectedRow, selectedColumn);
                boolean isDifferentScreenPatch = outputPortPatchChecker.isDifferentScreenPatch(destinationPortInfoModel.getPatchTag(), descriptor);
                boolean isolated = descriptor != null && descriptor.getIOIsolated();
                if (!isDifferentScreenPatch){
                    if(!isolated){
                        return false;
                    }
                    isSelectionsActualPatchScreen = true;
                }
            }
        }
        if (!isSelectionsActualPatchScreen) allIsolated = false;
        return allIsolated;
    }

    /**
     * A null descriptor counts as unlocked, so one missing descriptor fails the whole selection.
     * An empty selection returns true because no cell fails.
     */
    public boolean isSelectionLocked(int[] selectedRows, int[] selectedColumns) {
        for (int selectedRow : selectedRows) {
            for (int selectedColumn : selectedColumns) {
                DestinationPortDescriptor descriptor = destinationPortInfoModel.getDescriptor(selectedRow, selectedColumn);
                boolean locked = descriptor != null && descriptor.isLocked();
                if (!locked)
                    return false;

            }
        }
        return true;
    }

    /**
     * Replaces the checker that isSelectionIsolated uses to skip different-screen cells.
     */
    protected void setOutputPortPatchChecker(OutputPortPatchChecker outputPortPatchChecker) {
        this.outputPortPatchChecker = outputPortPatchChecker;
    }
}
