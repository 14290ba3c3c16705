/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import javax.swing.JTable;

/**
 * Table helpers.
 */
public final class TableUtils {

    private TableUtils() {
    }

    /**
     * The model indices of the given view rows (the table may be sorted).
     */
    public static int[] convertRowsToModelIndex(int[] viewRows, JTable table) {
        int[] modelRows = new int[viewRows.length];
        for (int i = 0; i < viewRows.length; i++) {
            modelRows[i] = table.convertRowIndexToModel(viewRows[i]);
        }
        return modelRows;
    }
}
