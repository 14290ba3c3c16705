package com.welvevia.consolepc.gpio.model.table;

import com.welvevia.util.DeskConstants;

import java.util.EnumSet;

/**
 * Every named view hides DEFAULT_ERROR. A null view or an unlisted view shows all seven columns,
 * including it.
 */
enum InputPortCols {
    TYPE("Type", "W"),
    LEFT_PORT_NAME("Port", "WWWWWWWW"),
    RIGHT_PORT_NAME("Port", "WWWWWWWW"),
    MIC_OPEN("Mic Open", "WWWWW"),
    DIAG("Diag. Info", "WWWWWW"),
    DESC("Description", "WWWWWWWWW"),
    DEFAULT_ERROR("Error", "");

    private String colName;
    private String colWidth;

    private InputPortCols(String name, String colWidth) {
        this.colName = name;
        this.colWidth = colWidth;
    }

    public String getColWidth() {
        return colWidth;
    }

    @Override
    public String toString() {
        return colName;
    }

    /**
     * Different views show a different set of columns.
     * @param view the view to get the columns for
     * @return the array of filtered values.
     */
    public static InputPortCols[] values(DeskConstants.IOView view) {
        EnumSet<InputPortCols> toRemove;

        if (view != null) {
            switch (view) {
                case Mono:
                    // Mono shows TYPE, LEFT_PORT_NAME, MIC_OPEN.
                    toRemove = EnumSet.of(DESC, DIAG, DEFAULT_ERROR, RIGHT_PORT_NAME);
                    break;
                case Desc:
                    // Desc shows TYPE, LEFT_PORT_NAME, DESC.
                    toRemove = EnumSet.of(RIGHT_PORT_NAME, MIC_OPEN, DIAG, DEFAULT_ERROR);
                    break;
                case Stereo:
                    // Stereo shows TYPE, LEFT_PORT_NAME, RIGHT_PORT_NAME, MIC_OPEN.
                    toRemove = EnumSet.of(DESC, DIAG, DEFAULT_ERROR);
                    break;
                case Diag:
                    // Diag shows TYPE, LEFT_PORT_NAME, DIAG.
                    toRemove = EnumSet.of(DESC, RIGHT_PORT_NAME, MIC_OPEN, DEFAULT_ERROR);
                    break;
                default:
                    toRemove = EnumSet.noneOf(InputPortCols.class);
                    break;
            }
        } else {
            toRemove = EnumSet.noneOf(InputPortCols.class);
        }

        // complementOf keeps declaration order, so the column order always follows the enum order.
        return EnumSet.complementOf(toRemove).toArray(new InputPortCols[]{});
    }

    /**
     * Finds the position of a column within the columns shown for a view.
     * @param view the view to get an index of values for.
     * @param port the target item the index is required for.
     * @return the index of the column in the view, or -1 if the view does not show it.
     */
    public static int getIndex(DeskConstants.IOView view, InputPortCols port) {
        // The filtered array is rebuilt on every call. For example, Stereo with MIC_OPEN gives 3,
        // and Mono with DESC gives -1.
        InputPortCols[] ports = values(view);
        int counter = 0;
        for (InputPortCols value : ports) {
            if (value.equals(port)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }
}
