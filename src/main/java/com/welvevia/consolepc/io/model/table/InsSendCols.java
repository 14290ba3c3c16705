/*
 * Columns of an insert-send table. Each column has a header name, which toString returns, and a
 * sample width string; getIndex gives a column's position.
 */
package com.welvevia.consolepc.io.model.table;

import java.util.EnumSet;

public enum InsSendCols {
    NAME("Input Name", "WWWWWWWWWW"),
    LEG_TYPE("Leg Type", "WWWWWWWWW"),
    CONNECTED_DESTINATION("Connected Destination" , "WWWWWW");

    private String colName;
    private String colWidth;

    InsSendCols(String name, String colWidth) {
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

    static public EnumSet<InsSendCols> getValues() {
        return EnumSet.of(InsSendCols.NAME, InsSendCols.LEG_TYPE,InsSendCols.CONNECTED_DESTINATION);
    }

    /**
     * EnumSet iterates in declaration order, so the index is the column's position among
     * getValues. A column not in that set, or null, gives -1.
     */
    public static int getIndex(InsSendCols port) {
        EnumSet<InsSendCols> ports = getValues();
        int counter = 0;
        for (InsSendCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

}
