/*
 * Port table columns, each with a header and a sample string used for sizing. values(view) picks a
 * view's columns by removing constants and keeps declaration order. getIndex gives a column's
 * position within that set.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum PortCols {
    TYPE ("Type",  "WWWWW"),
    PORT_NAME ("Port", "WWWWWWW"),
    MIC_OPEN ("Mic Open", "WWWWWW"),
    DIAG ("Diag. Info", "WWWWWW"),
    DESC ("Description", "WWWWWW"),
    CONNECTED_DESTINATION ("Connected Destination", "WWWWWWWWWWWWWWW"),
    DEFAULT_ERROR ("Error", "");


    private String colName;
    private String colWidth;

    private PortCols(String name, String colWidth) {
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


    public static PortCols[] values(DeskConstants.IOView view) {
        EnumSet<PortCols> toRemove;

        // A null view, or any view not named here, removes nothing, so all seven constants are
        // kept, DEFAULT_ERROR included.
        if(view != null) {
            switch(view) {
                case Mono:
                    toRemove = EnumSet.of(DESC, DIAG, DEFAULT_ERROR);
                    break;
                case Desc:
                    toRemove = EnumSet.of(MIC_OPEN, DIAG, DEFAULT_ERROR);
                    break;
                case Stereo:
                    toRemove = EnumSet.of(DESC, DIAG, CONNECTED_DESTINATION, DEFAULT_ERROR);
                    break;
                case Diag:
                    toRemove = EnumSet.of(DESC, MIC_OPEN, DEFAULT_ERROR);
                    break;
                default:
                    toRemove = EnumSet.noneOf(PortCols.class);
            }
        }
        else {
            toRemove = EnumSet.noneOf(PortCols.class);
        }

        // complementOf keeps enum order, so Mono gives TYPE, PORT_NAME, MIC_OPEN,
        // CONNECTED_DESTINATION.
        return EnumSet.complementOf(toRemove).toArray(new PortCols[0]);
    }

    /**
     * Position within values(view), e.g. getIndex(Mono, CONNECTED_DESTINATION) is 3.
     */
    public static int getIndex(DeskConstants.IOView view, PortCols col) {
        PortCols[] cols = values(view);
        int counter = 0;
        for (PortCols column : cols) {
            if (column.equals(col)) {
                return counter;
            }
            counter++;
        }
        // -1 means the view removes this column.
        return -1;
    }
}
