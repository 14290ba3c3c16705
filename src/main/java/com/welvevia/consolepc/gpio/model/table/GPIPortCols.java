/*
 * Lists the columns of the GPI port table. Each column has a header text, returned by toString,
 * and a width string of W characters, returned by getColWidth. getColsForView chooses which
 * columns a view mode shows.
 */
package com.welvevia.consolepc.gpio.model.table;

import java.util.EnumSet;

public enum GPIPortCols {
    TYPE("Type", "W"),
    NUMBER("Number", "WWWW"),
    PORT_NAME("Port Name", "WWWWWWWW"),
    FUNCTION("Function", "WWWWWWWWWWWW"),
    STATUS("Status", "WW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    private GPIPortCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return this.colWidth;
    }

    /**
     * Get which column names need to be shown based on the current view mode
     */
    public static GPIPortCols[] getColsForView(GPIOViewMode viewMode) {

        switch (viewMode) {

            case NORMAL:

                // complementOf keeps declaration order, so NORMAL yields TYPE, PORT_NAME,
                // FUNCTION, STATUS, DEFAULT_ERROR without NUMBER. EMBER_PLUS and the default
                // branch return all six columns.
                return EnumSet.complementOf(EnumSet.of(NUMBER)).toArray(new GPIPortCols[0]);

            case EMBER_PLUS:

                return values();
            default:
                return values();
        }

    }

    @Override
    public String toString() {
        return colName;
    }
}
