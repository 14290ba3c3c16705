/*
 * Columns of the show table in display order; the ordinal is the column index, and each constant
 * carries a header name and a sample string for the column width.
 */
package com.welvevia.consolepc.Memory;

public enum ShowCols {
    SAMPLE_RATE("Sample Rate", "WWWWWWW"),
    CLIENT_LBL("Client / User", "WWWWWWWWWWW"),
    SERIES_LBL("Series / Project", "WWWWWWWWWWW"),
    SHOW_LBL("Show", "WWWWWWWWWW"),
    SHOW_DESC("Show Description", "WWWWWWWWWWWWWWWWW"),
    LAST_SAVED("Last Saved", "WWWWWWWWWWWW"),
    DEFAULT("Default", "W"),
    /**
     * Must stay last: ShowTableModel counts columns as values().length - 1, so this constant is
     * left out while DEFAULT remains a visible, empty column.
     */
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    ShowCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    public String toString() {
        return colName;
    }
}
