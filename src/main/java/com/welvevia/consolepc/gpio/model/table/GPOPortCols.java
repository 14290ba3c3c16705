package com.welvevia.consolepc.gpio.model.table;

import java.util.EnumSet;

public enum GPOPortCols {
    /**
     * DEFAULT_ERROR must stay the last constant, because GPOPortTableModel hides the last column
     * of every view.
     */
    TYPE("Type", "WWW"),
    NUMBER("Number", "WWWW"),
    PORT_NAME("Port Name", "WWWWWWWWWWW"),
    MODE("Mode", "WWWWWWW"),
    FUNCTION("Function Applied", "WWWWWWWWWWWWWW"),
    TEST("Test Relay", "WWWWW"),
    TEST_GPO("Test GPO", "WWWWW"),
    ACTIVE("Function Active", "WWWWWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    private GPOPortCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    /**
     * Different views show a different set of columns.
     * @param viewMode the view mode to get the columns for.
     * @return the array of columns to that should be visible.
     */
    public static GPOPortCols[] getColsForView(GPIOViewMode viewMode) {
        switch (viewMode) {
            case NORMAL:
                // complementOf keeps declaration order. NORMAL gives TYPE, PORT_NAME, MODE,
                // FUNCTION, TEST, ACTIVE, DEFAULT_ERROR.
                return EnumSet.complementOf(EnumSet.of(NUMBER, TEST_GPO)).toArray(new GPOPortCols[]{});
            case EMBER_PLUS:
                // EMBER_PLUS gives TYPE, NUMBER, PORT_NAME, MODE, FUNCTION, TEST_GPO, ACTIVE,
                // DEFAULT_ERROR. A null viewMode throws from the switch.
                return EnumSet.complementOf(EnumSet.of(TEST)).toArray(new GPOPortCols[]{});
            default:
                return GPOPortCols.values();
        }
    }

    @Override
    public String toString() {
        return colName;
    }
}
