package com.welvevia.consolepc.io.controller;

import javax.swing.JTable;

/**
 * Implemented by destination controllers that report unlocked patches within a table selection.
 */
public interface UnlockedPatchesDestinationController {

    /**
     * This method is used by the UnassignTableSelectionListener to determine if
     * any of the selected rows in a table are allocated to a destination and
     * unlocked.
     */
    public boolean isSelectionContainsUnLockedPatches(JTable table, boolean purge);
}
