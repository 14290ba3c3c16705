/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

/**
 * Spans kept in a grid: for the anchor of a span the grid holds its row and column counts (both
 * at least 1), for another cell of a span it holds the negative offsets back to the anchor.
 */
public class DefaultCellAttribute implements CellAttribute, CellSpan {

    private static final int ROW = 0;
    private static final int COLUMN = 1;

    private final int rowCount;
    private final int columnCount;
    private final int[][][] span;

    public DefaultCellAttribute() {
        this(0, 0);
    }

    public DefaultCellAttribute(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        span = new int[rowCount][columnCount][2];
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < columnCount; c++) {
                span[r][c][ROW] = 1;
                span[r][c][COLUMN] = 1;
            }
        }
    }

    private boolean isOutOfBounds(int row, int column) {
        return row < 0 || row >= rowCount || column < 0 || column >= columnCount;
    }

    public CellSpanValue getSpan(int row, int column) {
        if (isOutOfBounds(row, column)) {
            return new CellSpanValue(row, column, 1, 1);
        }
        int anchorRow = row;
        int anchorColumn = column;
        if (span[row][column][ROW] < 1) {
            anchorRow = row + span[row][column][ROW];
            anchorColumn = column + span[row][column][COLUMN];
        }
        int[] anchor = span[anchorRow][anchorColumn];
        return new CellSpanValue(anchorRow, anchorColumn, anchor[ROW], anchor[COLUMN]);
    }

    /**
     * Merges the block; does nothing for an empty block, a block outside the grid or a block that
     * overlaps another span.
     */
    public void combine(int[] rows, int[] columns) {
        if (rows == null || columns == null || rows.length == 0 || columns.length == 0) {
            return;
        }
        int startRow = min(rows);
        int endRow = max(rows);
        int startColumn = min(columns);
        int endColumn = max(columns);
        if (isOutOfBounds(startRow, startColumn) || isOutOfBounds(endRow, endColumn)) {
            return;
        }
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startColumn; c <= endColumn; c++) {
                if (span[r][c][ROW] != 1 || span[r][c][COLUMN] != 1) {
                    return;
                }
            }
        }
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startColumn; c <= endColumn; c++) {
                span[r][c][ROW] = startRow - r;
                span[r][c][COLUMN] = startColumn - c;
            }
        }
        span[startRow][startColumn][ROW] = endRow - startRow + 1;
        span[startRow][startColumn][COLUMN] = endColumn - startColumn + 1;
    }

    /**
     * The number of the row group (span or unmerged cell) that the row is in, counting down the
     * column from 0; used to alternate colours by group rather than by row.
     */
    public int getVisibleRow(int row, int column) {
        if (isOutOfBounds(row, column)) {
            return row;
        }
        int visible = -1;
        for (int r = 0; r <= row; r++) {
            if (span[r][column][ROW] >= 1) {
                visible++;
            }
        }
        return Math.max(visible, 0);
    }

    private static int min(int[] values) {
        int m = values[0];
        for (int v : values) {
            m = Math.min(m, v);
        }
        return m;
    }

    private static int max(int[] values) {
        int m = values[0];
        for (int v : values) {
            m = Math.max(m, v);
        }
        return m;
    }
}
