package com.welvevia.consolepc.io.selectors;

import java.util.List;

import javax.swing.JTable;

/**
 * These helpers only ever add to a table's row or column selection; nothing here clears it.
 */
public class TableSelectionUtils {

    /**
     * Selects the row passed in if it is not already selected
     *
     * @param table - table to select the row
     * @param row
     */
    public static void selectRow(final JTable table, final int row) {
        if (!table.getSelectionModel().isSelectedIndex(row)) {
            table.getSelectionModel().addSelectionInterval(row, row);
        }

    }


    /**
     * Selects every column from fromColumn to toColumn inclusive
     *
     * @param table
     * @param fromColumn
     * @param toColumn
     */
    public static void selectRangeColumns(final JTable table, final int fromColumn, final int toColumn) {
        // Inclusive at both ends; when fromColumn is greater than toColumn nothing is selected.
        for (int i = fromColumn; i <= toColumn; i++) {
            TableSelectionUtils.selectColumn(table, i);
        }
    }

    public static void selectColumns(final JTable table, int[] colsToSel) {
        for (final int i : colsToSel) {
            TableSelectionUtils.selectColumn(table, i);
        }
    }

    public static void selectRows(final JTable table, final List<Integer> selectedRows) {
        for (final int i : selectedRows) {
            TableSelectionUtils.selectRow(table, i);

        }
    }

    /**
     * Same as selectRow but on the column model, which is separate from the row selection model.
     */
    public static void selectColumn(final JTable table, final int i) {
        if (!table.getColumnModel().getSelectionModel().isSelectedIndex(i)) {
            table.getColumnModel().getSelectionModel().addSelectionInterval(i, i);
        }
    }

    /**
     * Sets the flag on both models together. Call with true before a batch and false after, so the
     * final event covers the whole change.
     */
    public static void setValueIsAdjusting(final JTable table, final boolean isAdjusting) {
        table.getSelectionModel().setValueIsAdjusting(isAdjusting);
        table.getColumnModel().getSelectionModel().setValueIsAdjusting(isAdjusting);
    }
}
