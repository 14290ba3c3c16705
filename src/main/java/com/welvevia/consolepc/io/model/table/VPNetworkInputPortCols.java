package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum VPNetworkInputPortCols {
    LEFT_PORT_NAME("Input Bluelink", "WWWWWWWWWWWWWW"),
    RIGHT_PORT_NAME("Input Bluelink", "WWWWWWWWWWWWWW"),
    DIAG("Diag. Info", "WWWWWWWWWWW"),
    DESC("Description", "WWWWWWWWWWWWWWWWW"),
    /**
     * The patch columns carry empty header labels, so toString gives "" for them.
     */
    LEFT_PATCH("", "WWWWWWWWW"),
    RIGHT_PATCH("", "WWWWWWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    /**
     * Calling equals on view means a null view throws NullPointerException, so callers must pass a
     * view. Views not matched here get all seven constants.
     */
    public static VPNetworkInputPortCols[] values(DeskConstants.IOView view) {
        if(view.equals(DeskConstants.IOView.Mono)){
            return EnumSet.complementOf(EnumSet.of(RIGHT_PATCH, RIGHT_PORT_NAME,DIAG,DESC, DEFAULT_ERROR)).toArray(new VPNetworkInputPortCols[0]);
        } else if(view.equals(DeskConstants.IOView.Desc)){
            return EnumSet.complementOf(EnumSet.of(RIGHT_PATCH, RIGHT_PORT_NAME,DIAG, DEFAULT_ERROR)).toArray(new VPNetworkInputPortCols[0]);
        } else if (view.equals(DeskConstants.IOView.Diag)){
            // Diag keeps LEFT_PORT_NAME, DIAG and LEFT_PATCH, so DIAG sits at index 1.
            return EnumSet.complementOf(EnumSet.of(RIGHT_PATCH, RIGHT_PORT_NAME,DESC, DEFAULT_ERROR)).toArray(new VPNetworkInputPortCols[0]);
        } else if (view.equals(DeskConstants.IOView.Stereo)){
            return EnumSet.complementOf(EnumSet.of(DIAG, DESC, DEFAULT_ERROR)).toArray(new VPNetworkInputPortCols[0]);
        }else {
            return VPNetworkInputPortCols.values();
        }
    }

    /**
     * True when the index is below the filtered length; for example, Stereo has four columns, so
     * index 4 is not visible.
     */
    static boolean isColumnVisible(DeskConstants.IOView view, int columnIndex) {
       return  VPNetworkInputPortCols.values(view).length > columnIndex;
    }

    VPNetworkInputPortCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    /**
     * Walks the filtered array in order and returns -1 if the view leaves the column out.
     */
    static int getIndex(DeskConstants.IOView view, VPNetworkInputPortCols port) {
        VPNetworkInputPortCols[] ports = VPNetworkInputPortCols.values(view);
        int counter = 0;
        for (VPNetworkInputPortCols value : ports) {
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
