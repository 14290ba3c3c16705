/*
 * Defines the columns of a local input port table, where each constant carries a header label
 * (returned by toString) and a sample string whose length gives the column width. values(view)
 * picks which columns an IOView shows and keeps declaration order. getIndex looks up a column's
 * position in that filtered array, so the same column can sit at different positions in different
 * views.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum VPLocalInputPortCols {
    TYPE("Type", "W"),
    LEFT_PORT_NAME("Input Bluelink", "WWWWWWWW"),
    DIAG("Diag. Info", "WWWWWWWWWWW"),
    DESC("Description", "WWWWWWWWWWWWWWWWW"),
    RIGHT_PORT_NAME("Input Bluelink", "WWWWWWWW"),
    MIC_OPEN("MO", "WWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    VPLocalInputPortCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    @Override
    public String toString() {
        return this.colName;
    }

    /**
     * Builds the set of columns to hide for the view and returns its complement in declaration
     * order; a null or unlisted view hides nothing. EnumSet.range is inclusive, so Mono hides DIAG
     * through DEFAULT_ERROR and keeps only TYPE and LEFT_PORT_NAME.
     */
    public static VPLocalInputPortCols[] values(DeskConstants.IOView view) {
        EnumSet<VPLocalInputPortCols> toRemove;
        if (view != null) {
            switch (view) {
            case Mono:
                toRemove = EnumSet.range(VPLocalInputPortCols.DIAG, VPLocalInputPortCols.DEFAULT_ERROR);
                break;
            case Desc:
                toRemove = EnumSet.of(RIGHT_PORT_NAME, MIC_OPEN, DIAG, DEFAULT_ERROR);
                break;
            case Stereo:
                toRemove = EnumSet.of(DESC, DIAG, DEFAULT_ERROR);
                break;
            case Diag:
                // Diag hides DESC through DEFAULT_ERROR, leaving TYPE, LEFT_PORT_NAME and DIAG.
                toRemove = EnumSet.range(VPLocalInputPortCols.DESC, VPLocalInputPortCols.DEFAULT_ERROR);
                break;
            default:
                toRemove = EnumSet.noneOf(VPLocalInputPortCols.class);
                break;
            }
        } else {
            toRemove = EnumSet.noneOf(VPLocalInputPortCols.class);
        }

        return EnumSet.complementOf(toRemove).toArray(new VPLocalInputPortCols[0]);
    }

    /**
     * Scans the filtered array and returns -1 when the view hides the column; for example, Stereo
     * yields TYPE, LEFT_PORT_NAME, RIGHT_PORT_NAME, MIC_OPEN, so MIC_OPEN maps to 3.
     */
    public static int getIndex(DeskConstants.IOView view, VPLocalInputPortCols port) {
        VPLocalInputPortCols[] ports = VPLocalInputPortCols.values(view);
        int counter = 0;
        for (VPLocalInputPortCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }
}
