/*
 * Adds to PatchDestModel a check of whether a table cell is not null.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.consolepc.PatchDestModel;

public interface PatchDestNullChecker extends PatchDestModel {
    public boolean isColumnNotNull(int row, int col);
}
