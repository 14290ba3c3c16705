/*
 * Defines the output port table's columns in display order, each with a title and a width string.
 * values(view) narrows the set for the current IO view, and getIndex and isColumnVisible work from
 * that narrowed set. Views other than Mono, Desc and Diag get all constants, including
 * DEFAULT_ERROR.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum OutputPortCols {

    PATCH("Connected Source", "WWWWWWWWWWWWWW"),
    DESC("Description", "WWWWWWWWWWWWWWWWW"),
    DIAG("Diag. Info", "WWWWWWWWWWW"),
    TYPE("Type", "WWWW"),
    PORT_NAME("Port", "WWWWWWWWWWWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    /**
     * EnumSet keeps declaration order: Mono gives PATCH, TYPE, PORT_NAME, and Desc gives PATCH,
     * DESC, TYPE, PORT_NAME.
     */
    public static OutputPortCols[] values(DeskConstants.IOView view) {
        if (view.equals(DeskConstants.IOView.Mono)) {
            return EnumSet.complementOf(EnumSet.of(DIAG, DESC, DEFAULT_ERROR)).toArray(new OutputPortCols[]{});
        } else if (view.equals(DeskConstants.IOView.Desc)) {
            return EnumSet.complementOf(EnumSet.of(DIAG, DEFAULT_ERROR)).toArray(new OutputPortCols[]{});
        } else if (view.equals(DeskConstants.IOView.Diag)) {
            return EnumSet.complementOf(EnumSet.of(DESC, DEFAULT_ERROR)).toArray(new OutputPortCols[]{});
        } else {
            return values();
        }
    }

    /**
     * A column index counts as visible when it is below the view's column count; for example,
     * index 3 is visible in Desc but not in Mono.
     */
    public static boolean isColumnVisible(DeskConstants.IOView view, int columnIndex) {
        return values(view).length > columnIndex;
    }

    OutputPortCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    /**
     * The position is within the view's narrowed array, so TYPE is 1 in Mono but 3 in other views;
     * a column not shown in the view gives -1.
     */
    public static int getIndex(DeskConstants.IOView view, OutputPortCols port) {

        OutputPortCols[] ports = values(view);

        int counter = 0;
        for (OutputPortCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }

            counter++;
        }

        return -1;
    }

    public String toString() {
        return colName;
    }
}
