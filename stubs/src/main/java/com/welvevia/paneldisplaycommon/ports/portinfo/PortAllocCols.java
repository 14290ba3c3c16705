// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.portinfo;

/**
 * The columns of the port allocation table, in column order; DEFAULT_ERROR is last and is not a
 * column. Each has its header and a sample text that sets its width. MIC_OPEN comes after the
 * columns that get editors, since output panels hide it from the view before the editors are set
 * by view column.
 */
public enum PortAllocCols {
    LEFT_REMOTE_PORT_NAME("Port", "WWWWWWW"),
    LEFT_PORT_NAME("Local Name", "WWWWWWWW"),
    DESC("Description", "WWWWWWWW"),
    MIC_OPEN("Mic Open", "WWWWWW"),
    TYPE("Type", "WWWWW"),
    DIAG("Diag. Info", "WWWWWW"),
    DEFAULT_ERROR("Error", "");

    private final String colName;
    private final String colWidth;

    PortAllocCols(String colName, String colWidth) {
        this.colName = colName;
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
