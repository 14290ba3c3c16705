package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

public enum VPNetworkOutputPortCols {
    LEFT_PORT_NAME("Output Bluelink", "WWWWWWWW"),
    RIGHT_PORT_NAME("Output Bluelink", "WWWWWWWW"),
    DIAG("Diag. Info", "WWWWWWWWWWW"),
    DESC("Description", "WWWWWWWWWWWWWWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    VPNetworkOutputPortCols(String name, String colWidth) {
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
     * Collects the columns to hide and returns the complement. A null view or an unlisted view
     * returns all five constants.
     */
    public static VPNetworkOutputPortCols[] values(DeskConstants.IOView view) {
        EnumSet<VPNetworkOutputPortCols> toRemove;
        if (view != null) {
            switch (view) {
            case Mono:
                // The range is inclusive and RIGHT_PORT_NAME is declared second, so Mono leaves
                // only LEFT_PORT_NAME.
                toRemove = EnumSet.range(VPNetworkOutputPortCols.RIGHT_PORT_NAME, VPNetworkOutputPortCols.DEFAULT_ERROR);
                break;
            case Desc:
                toRemove = EnumSet.of(RIGHT_PORT_NAME, DIAG, DEFAULT_ERROR);
                break;
            case Stereo:
                toRemove = EnumSet.of(DIAG, DESC, DEFAULT_ERROR);
                break;
            case Diag:
                // Diag leaves LEFT_PORT_NAME and DIAG.
                toRemove = EnumSet.of(RIGHT_PORT_NAME, DESC, DEFAULT_ERROR);
                break;
            default:
                toRemove = EnumSet.noneOf(VPNetworkOutputPortCols.class);
                break;
            }
        } else {
            toRemove = EnumSet.noneOf(VPNetworkOutputPortCols.class);
        }

        return EnumSet.complementOf(toRemove).toArray(new VPNetworkOutputPortCols[0]);
    }

    /**
     * Returns -1 when the view hides the column; Desc yields LEFT_PORT_NAME, DESC, so DESC maps to
     * 1.
     */
    public static int getIndex(DeskConstants.IOView view, VPNetworkOutputPortCols port) {
        VPNetworkOutputPortCols[] ports = VPNetworkOutputPortCols.values(view);
        int counter = 0;
        for (VPNetworkOutputPortCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }
}
