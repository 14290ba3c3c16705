/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

/**
 * One span: its anchor cell and how many rows and columns it covers.
 */
public final class CellSpanValue {

    private final int anchorRow;
    private final int anchorColumn;
    private final int rows;
    private final int columns;

    public CellSpanValue(int anchorRow, int anchorColumn, int rows, int columns) {
        this.anchorRow = anchorRow;
        this.anchorColumn = anchorColumn;
        this.rows = rows;
        this.columns = columns;
    }

    /** The number of rows spanned. */
    public int getRow() {
        return rows;
    }

    /** The number of columns spanned. */
    public int getCol() {
        return columns;
    }

    public int getAnchorRow() {
        return anchorRow;
    }

    public int getAnchorColumn() {
        return anchorColumn;
    }

    public boolean isMultipleRows() {
        return rows > 1;
    }
}
