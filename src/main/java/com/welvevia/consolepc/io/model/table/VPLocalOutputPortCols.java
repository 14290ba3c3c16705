package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum VPLocalOutputPortCols {
    LEFT_PORT_NAME("Output Bluelink", "WWWWWWWWWWWWWW"),
    RIGHT_PORT_NAME("Output Bluelink", "WWWWWWWWWWWWWW"),
    DIAG("Diag. Info", "WWWWWWWWWWW"),
    DESC("Description", "WWWWWWWWWWWWWWWWW"),
    /**
     * The two patch columns have empty header labels, so toString returns "" for them.
     */
    LEFT_PATCH("", "WWWWWWWWW"),
    RIGHT_PATCH("", "WWWWWWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    /**
     * view must be non-null because equals is called on it. Any view not listed returns every
     * constant, DEFAULT_ERROR included.
     */
    public static VPLocalOutputPortCols[] values(DeskConstants.IOView view) {
        if(view.equals(DeskConstants.IOView.Mono)){
            // Mono keeps LEFT_PORT_NAME and LEFT_PATCH, so LEFT_PATCH lands at index 1.
            return EnumSet.complementOf(EnumSet.of(RIGHT_PATCH, RIGHT_PORT_NAME,DIAG,DESC, DEFAULT_ERROR)).toArray(new VPLocalOutputPortCols[0]);
        } else if(view.equals(DeskConstants.IOView.Desc)){
            return EnumSet.complementOf(EnumSet.of(RIGHT_PATCH, RIGHT_PORT_NAME,DIAG, DEFAULT_ERROR)).toArray(new VPLocalOutputPortCols[0]);
        } else if (view.equals(DeskConstants.IOView.Diag)){
            return EnumSet.complementOf(EnumSet.of(RIGHT_PATCH, RIGHT_PORT_NAME,DESC, DEFAULT_ERROR)).toArray(new VPLocalOutputPortCols[0]);
        } else if (view.equals(DeskConstants.IOView.Stereo)){
            // Stereo keeps both port names and both patches, in the order LEFT_PORT_NAME,
            // RIGHT_PORT_NAME, LEFT_PATCH, RIGHT_PATCH.
            return EnumSet.complementOf(EnumSet.of(DIAG, DESC, DEFAULT_ERROR)).toArray(new VPLocalOutputPortCols[0]);
        }else {
            return VPLocalOutputPortCols.values();
        }
    }

    /**
     * Compares the index only against the count of filtered columns. Desc yields LEFT_PORT_NAME,
     * DESC, LEFT_PATCH, so indices 0 to 2 count as visible and 3 does not, and a negative index
     * also returns true.
     */
    public static boolean isColumnVisible(DeskConstants.IOView view, int columnIndex) {
       return  VPLocalOutputPortCols.values(view).length > columnIndex;
    }

    VPLocalOutputPortCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    /**
     * Returns the column's position in the view's filtered array, or -1 when that view hides it.
     */
    public static int getIndex(DeskConstants.IOView view, VPLocalOutputPortCols port) {
        VPLocalOutputPortCols[] ports = VPLocalOutputPortCols.values(view);
        int counter = 0;
        for (VPLocalOutputPortCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

    @Override
    public String toString() {
        return this.colName;
    }
}
