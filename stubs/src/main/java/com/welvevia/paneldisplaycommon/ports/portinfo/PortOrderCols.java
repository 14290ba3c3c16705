// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.portinfo;

/**
 * The columns of the port order table, in column order, each with its header.
 */
public enum PortOrderCols {
    SET("Set"),
    LEFT_PORT_NAME("Port"),
    DESC("Description"),
    LOCATION("Location"),
    MIC_OPEN("Mic Open");

    private final String colName;

    PortOrderCols(String colName) {
        this.colName = colName;
    }

    @Override
    public String toString() {
        return colName;
    }
}
