// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.portinfo;

/**
 * The columns of the port allocation table, in column order; DEFAULT_ERROR is last and is not a
 * column. Each has its header and a sample text that sets its width.
 */
public enum PortAllocCols {
    LEFT_REMOTE_PORT_NAME("Port", "WWWWWWW"),
    LEFT_PORT_NAME("Local Name", "WWWWWWWW"),
    MIC_OPEN("Mic Open", "WWWWWW"),
    DESC("Description", "WWWWWWWW"),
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
