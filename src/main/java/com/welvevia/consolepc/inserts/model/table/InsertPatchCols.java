/*
 * Defines a single NAME column that carries the header label "Name" and a sample width string;
 * toString returns the header label.
 */
package com.welvevia.consolepc.inserts.model.table;

public enum InsertPatchCols {
    NAME("Name", "WWWWWWWWWW"),;

    private String colName;
    private String colWidth;

    private InsertPatchCols(String name, String colWidth) {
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
