/*
 * Columns for an insert port table: each constant holds a header label and a sample width string,
 * and DEFAULT_ERROR, with an empty width, comes last as the error value.
 */
package com.welvevia.consolepc.inserts.model.table;

public enum InsertPortCols {
    NAME("Insert Name", "WWWWWWWW"),
    CONNECTED_DESTINATION("Connected Destination", "WWWWWWWW"),
    DEFAULT_ERROR("Error","");

    private String colName;
    private String colWidth;

    private InsertPortCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    @Override
    public String toString() {
        return colName;
    }
}
