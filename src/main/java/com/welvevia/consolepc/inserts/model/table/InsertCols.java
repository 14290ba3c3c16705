/*
 * Columns shared by the insert allocation and order tables: declaration order sets the column
 * index, and each constant holds a header label and a sample width string. DEFAULT_ERROR must
 * remain last, because both models hide the final constant.
 */
package com.welvevia.consolepc.inserts.model.table;

public enum InsertCols {
    NAME("Name", "WWWWWWWW"),
    ID("ID", "WWWWWWWW"),
    SET_ID("Set", "WWWWWWWW"),
    DEFAULT_ERROR("Error","");

    private String colName;
    private String colWidth;

    private InsertCols(String name, String colWidth) {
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
