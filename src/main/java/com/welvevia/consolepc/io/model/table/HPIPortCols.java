package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

/**
 * Each constant pairs a header with a sample string used as the column width template.
 */
public enum HPIPortCols {
    PATCH ("Connected Source", "WWWWWWWWW"),
    DIAG("Diag. Info", "WWWWWWWWWWW"),
    DESC("Description", "WWWWWWWWWWWWWWWWW"),
    PORT_NAME("Hydra Patch Point", "WWWWWWWW");

    private String colName;
    private String colWidth;

    /**
     * complementOf keeps declaration order, so PATCH always comes first. For example, Mono and
     * Stereo give PATCH, PORT_NAME; Desc gives PATCH, DESC, PORT_NAME; any other view gives all
     * four.
     */
    public static HPIPortCols[] values(DeskConstants.IOView view) {
        if(view.equals(DeskConstants.IOView.Mono)) {
           return EnumSet.complementOf(EnumSet.of(DIAG, DESC)).toArray(new HPIPortCols[0]);
        } else if(view.equals(DeskConstants.IOView.Desc)) {
            return EnumSet.complementOf(EnumSet.of(DIAG)).toArray(new HPIPortCols[0]);
        } else if(view.equals(DeskConstants.IOView.Diag)) {
            return EnumSet.complementOf(EnumSet.of(DESC)).toArray(new HPIPortCols[0]);
        } else if(view.equals(DeskConstants.IOView.Stereo)) {
            return EnumSet.complementOf(EnumSet.of(DIAG, DESC)).toArray(new HPIPortCols[0]);
        }
        return HPIPortCols.values();
    }

    /**
     * Visibility depends only on how many columns the view shows. For example, Mono shows two, so
     * indices 0 and 1 are visible.
     */
    public static boolean isColumnVisible(DeskConstants.IOView view, int columnIndex) {
        return values(view).length > columnIndex;
    }

    HPIPortCols(String name, String colWidth) {
        colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    /**
     * Get the index of the port in the list of columns shown for the given view
     * @param view the view whose columns are searched
     * @param port the column to find
     * @return the index of the column, or -1 if it is not shown
     */
    public static int getIndex(DeskConstants.IOView view, HPIPortCols port) {
        // The returned index is the position in this view's columns, not the ordinal. For example,
        // PORT_NAME is 1 in Mono but 3 when all columns show.
        HPIPortCols[] ports = values(view);
        int counter = 0;
        for (HPIPortCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

    @Override
    public String toString() {
        return colName;
    }
}
