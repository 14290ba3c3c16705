/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

/**
 * Merged cells of a table: a span is a block of cells drawn as one, its top left cell the anchor.
 */
public interface CellSpan {

    /**
     * The span that covers the cell (a 1x1 span for a cell that is not merged).
     */
    CellSpanValue getSpan(int row, int column);

    /**
     * Merges the block from the first to the last of the rows and of the columns into one span.
     */
    void combine(int[] rows, int[] columns);
}
