/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

/**
 * A table model that tells an AutoWidthTable how wide each column should be.
 */
public interface AutoColumnWidth {

    /**
     * A guide to the width of a column: a Number is the width in pixels; anything else (usually a
     * String such as "WWWW") is a sample value, and the column is made wide enough to render it.
     */
    Object getColumnWidth(int columnIndex);
}
