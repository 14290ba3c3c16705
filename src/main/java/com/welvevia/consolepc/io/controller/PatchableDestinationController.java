package com.welvevia.consolepc.io.controller;

import javax.swing.JTable;

public interface PatchableDestinationController {

    /**
     * This method is required for the AssignTableSelectionListener
     * @param table
     * @return true if any of the selected ports are already allocated to this destination type.
     */
    public boolean hasSelectionContainsPatches(JTable table);

	/**
	 * Returns true if any selected cell holds a patch that cannot be moved.
	 */
	boolean isSelectionContainsUnMovablePatches(JTable table);

	/**
	 * @param sourceTable - The source table who's data we're allocating to our destinations.
	 * @return boolean, true if the type of patches currently being held by sourceTable can be assigned to
	 * our destination.
	 */
	public boolean isDestinationAllowed(JTable sourceTable);
}
