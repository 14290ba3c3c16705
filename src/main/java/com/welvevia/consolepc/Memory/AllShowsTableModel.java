/*
 * Adapts the console's show lists to a Swing table, with user shows first and default shows after
 * them in a single row space. It reads both lists from the ConsolePCMemoryModel on every call, so
 * the row count and contents always match the current lists without caching. getShowObjectAt holds
 * the row-to-show mapping, and getValueAt, getShows and the sorter-facing methods all build on it.
 * Column positions map to ShowCols constants by ordinal, and an out-of-range column falls back to
 * DEFAULT_ERROR after logging a MISMATCH_DATA error.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.samplerate.SampleRate;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class AllShowsTableModel extends AbstractTableModel implements AutoColumnWidth {

    private static final long serialVersionUID = -4022797038654513181L;
    /**
     * Source of both the user show command and the default show command; either may be null, and
     * each method treats a null one as an empty list.
     */
    private ConsolePCMemoryModel memoryModel;

    public AllShowsTableModel(ConsolePCMemoryModel memoryModel) {
        this.memoryModel = memoryModel;
    }

    @Override
    public int getColumnCount() {
      // One fewer than the number of ShowCols constants, so the last constant is never reachable
      // through a column index.
      return (ShowCols.values().length - 1);
    }

    /**
     * Maps a column index to its ShowCols constant by ordinal; indexes at or beyond the column
     * count are logged with the caller's stack frame and yield DEFAULT_ERROR.
     */
    ShowCols getColumnEnum(int columnIndex) {
        if (columnIndex < getColumnCount()) {
            return ShowCols.values()[columnIndex];
        } else {
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
            return ShowCols.DEFAULT_ERROR;
        }
    }

    @Override
    public String getColumnName(int col) {
        if (col < getColumnCount()) {
            // The header text is the constant's toString, so renaming a ShowCols label changes the
            // visible header.
            return(ShowCols.values()[col].toString());
        } else {
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
            return ShowCols.DEFAULT_ERROR.toString();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRowCount() {
        // Each list counts as zero when its command is null. For example, 3 user shows and 2
        // default shows give 5 rows, and a missing user command gives 2.
        int userShowCount = 0;
        int defaultShowCount = 0;
        if (memoryModel.getShowsCmd() != null) {
            userShowCount = memoryModel.getShowsCmd().getShowList().size();
        }
        if (memoryModel.getDefaultShows() != null) {
            defaultShowCount = memoryModel.getDefaultShows().getShowList().size();
        }
        return (userShowCount + defaultShowCount);
    }

    /**
     * Width value for AutoColumnWidth, taken from the matching ShowCols constant, or
     * DEFAULT_ERROR's for an out-of-range column.
     */
    public Object getColumnWidth(int column) {
        ShowCols colValue = getColumnEnum(column);
        return colValue.getColWidth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Stays empty for an error column or a row with no show, so the table shows blank cells
        // instead of failing.
        String value = "";
        ShowCols col = getColumnEnum(column);
        if (col == ShowCols.DEFAULT_ERROR) {
            return value;
        }
        ShowObject showObject = getShowObjectAt(row);
        if (showObject != null) {
            switch (col) {
                case CLIENT_LBL:
                    value = showObject.getClient().getStringData();
                    break;
                case SERIES_LBL:
                    value = showObject.getSeries().getStringData();
                    break;
                case SHOW_LBL:
                    value = showObject.getName().getStringData();
                    break;
                case SAMPLE_RATE:
                    // The stored numeric rate is turned into a display name through
                    // SampleRate.getBySampleRate.
                    value = SampleRate.getBySampleRate(showObject.getSampleRate().getValue()).getName();
                    break;
                case LAST_SAVED:
                    value = showObject.getDate().getStringData();
                    break;
                case SHOW_DESC:
                    value = showObject.getDescription().getStringData();
                    break;
                case DEFAULT:
                    // The default flag is shown as the word "Default" or left blank.
                    if (showObject.getDefaultStatus().getValue()) {
                        value = "Default";
                    } else {
                        value = "";
                    } 
                    break;
            }
        }
        return value;
    }

    /**
     * Below the user count, the row indexes the user list directly. Otherwise the user count is
     * subtracted first, so with 3 user shows row 4 is default show 1. A missing getShowsCmd counts
     * as zero user shows, so default shows start at row 0.
     */
    public ShowObject getShowObjectAt(int row) {
        ShowObject showObject = null;

        int ordinaryShows = 0;
        if (memoryModel.getShowsCmd() != null) {
            ordinaryShows = memoryModel.getShowsCmd().getShowList().size();
        }
        // With both commands null nothing is looked up and the method returns null without
        // logging.
        if (memoryModel.getShowsCmd() != null || memoryModel.getDefaultShows() != null) {
            //ordinary shows
            if (memoryModel.getShowsCmd() != null && isUserShowIndex(row, ordinaryShows)) {
                showObject = memoryModel.getShowsCmd().getShowList().get(row);
            } else if (memoryModel.getDefaultShows() != null) {
                int numDefaultShows = memoryModel.getDefaultShows().getShowList().size();
                if (isDefaultShowIndex(row, ordinaryShows, numDefaultShows)) {
                    showObject = (memoryModel.getDefaultShows().getShowList().get(row-ordinaryShows));
                } else {
                    // Reached when the row is past the end of both lists. For example, with 3 user
                    // and 2 default shows, row 5 gives 5 - 3 = 2, which is not below 2, so this
                    // logs and null is returned.
                    WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
                }
            }
        }
        return showObject;
    }

    /**
     * Converts selected view rows to shows in the order given, dropping rows that map to no show,
     * so the result can be shorter than the array.
     */
    public List<ShowObject> getShows(int[] rows) {
        List<ShowObject> shows = new ArrayList<ShowObject>();
        for (int index = 0; index < rows.length; index++) {
            int row = rows[index];

            ShowObject show = getShowObjectAt(row);
            if (show != null) {
                shows.add(show);
            }
        }
        return shows;
    }

    public List<ShowObject> getAllShows() {
        List<ShowObject> shows = new ArrayList<ShowObject>();
        // Order matches the row order: user shows, then default shows.
        if (memoryModel.getShowsCmd() != null) {
            // A user command whose list is null adds nothing, and the default shows are still
            // appended.
            if (memoryModel.getShowsCmd().getShowList() != null) {
                shows.addAll(memoryModel.getShowsCmd().getShowList());
            }
        }
        if (memoryModel.getDefaultShows() != null) {
            shows.addAll(memoryModel.getDefaultShows().getShowList());
        }
        return shows;
    }

    private boolean isUserShowIndex(int showIndex, int numUserShows) {
        return (showIndex < numUserShows);
    }

    private boolean isDefaultShowIndex(int showIndex, int numUserShows, int numDefaultShows) {
        // Only the upper bound is checked; callers reach this after the row failed
        // isUserShowIndex, so the offset is never negative there.
        return ((showIndex - numUserShows) < numDefaultShows);
    }
}
