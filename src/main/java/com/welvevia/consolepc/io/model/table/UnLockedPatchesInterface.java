package com.welvevia.consolepc.io.model.table;

/**
 * Will be implemented by model which can have patches which are locked
 * and so shouldn't (hopefully) be dragged away
 *
 */
public interface UnLockedPatchesInterface {
    /**
     * panelLocked is passed so the answer can depend on the panel lock state.
     */
    public boolean isSelectionContainsUnLockedPatches(int selectedRow, int selectedColumn, boolean panelLocked);
}
