/*
 * Columns of the desk output table in display order, each with header text from toString and a
 * width string. DEFAULT_ERROR comes last, so the model can leave it out of its column count.
 */
package com.welvevia.consolepc.io.model.table;

public enum DeskOutputPortCols {
    NAME("O/P Name", "W"),
    LEG_TYPE("Leg Type", "WWW"),
    CONNECTED_DESTINATION("Connected Destination", "WWW"),
    DEFAULT_ERROR("Error", "");

    private String colName, colWidth;

    private DeskOutputPortCols(String name, String type) {
        this.colName = name;
        this.colWidth = type;
    }

    public String getColWidth() {
        return colWidth;
    }

    @Override
    public String toString() {
        return colName;
    }
}
