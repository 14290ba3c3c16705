/*
 * Lets a table tell whether a selected cell holds patches that cannot be moved.
 */
package com.welvevia.consolepc.io.model.table;

public interface MovablePatchesInterface {

    public boolean isSelectionContainsUnMovablePatches(int fromRow, int fromColumn);

}
