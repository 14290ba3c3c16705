/*
 * Models one row of the monitor insert return table, holding a view's index, name, label, audio
 * format and lock state, plus at most one table entry. createInputRows turns a view into one row
 * per entry. Only the first row gets the view's name, label and format and is flagged as the top
 * row. The rows after it carry just the index and lock state. The nested enum lists the table's
 * columns in display order, each with a title and a width string.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.INT32;
import com.welvevia.adv.datatypes.MonitorInsertReturnTableEntry;
import com.welvevia.adv.datatypes.MonitorInsertReturnViewEntry;
import com.welvevia.patch.LockState;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

public class MonInsertReturnInputRow implements RowEntry{
    private INT32 index;
    private String name;
    private DeskConstants.Format format;
    private String label;
    private MonitorInsertReturnTableEntry entry;
    private boolean topRow;
    private LockState lockState;


    public enum MonInsertReturnCols {

        /**
         * Declaration order is the column order, so reordering constants moves columns and changes
         * every ordinal-based lookup.
         */
        LABEL("Connected Source", "WWWW"),
        LEG_LABEL("Leg Type", "WWWW"),
        FORMAT("Width", "WWWW"),
        NAME("Name", "WWWWWWWWWW"),
        ICON("", "W"), //lock
        /**
         * Must stay last: column counting subtracts one constant, and out-of-range column lookups
         * fall back to this one.
         */
        DEFAULT_ERROR("Error", "");

        private String colName;
        private String colWidth;


        MonInsertReturnCols(String name, String colWidth) {
            colName = name;
            this.colWidth = colWidth;
        }


        public String getColWidth() {
            return colWidth;
        }


        public String toString() {
            return colName;
        }


        /**
         * The view argument is not used, so the result always equals the port's ordinal; -1 is
         * reached only for a null port.
         */
        public static int getIndex(DeskConstants.IOView view, MonInsertReturnCols port) {

            MonInsertReturnCols[] ports = values();

            int counter = 0;
            for (MonInsertReturnCols value : ports) {
                if (value.equals(port)) {
                    return counter;
                }

                counter++;
            }

            return -1;
        }

        public String getColName() {
            return colName;
        }

        /**
         * The setters change shared enum constant state, so a change is seen by every table using
         * these columns.
         */
        public void setColName(String colName) {
            this.colName = colName;
        }

        public void setColWidth(String colWidth) {
            this.colWidth = colWidth;
        }
    }


    /**
     * Builds the table rows for a view, one per entry; the first row is the top row.
     *
     * @param view The view to load into the table
     * @return a List of rows for the view
     */
    public static List<MonInsertReturnInputRow> createInputRows(MonitorInsertReturnViewEntry view) {

        // One row object is filled and added per loop pass, then a fresh one is made for the next
        // entry; with 3 entries this gives 3 rows, and only the first is a top row with name,
        // label and format.
        List<MonInsertReturnInputRow> rows = new ArrayList<MonInsertReturnInputRow>();
        List<MonitorInsertReturnTableEntry> entries = view.getMonitorInsertReturnTableEntryList();
        MonInsertReturnInputRow row = new MonInsertReturnInputRow();
        row.setIndex(view.getIndex());
        row.setLabel(view.getLabel());
        row.setName(view.getName());
        row.setFormat(view.getAudioFormat());

        row.setTopRow(true);
        row.setLockState(view.getLockState());

        for (MonitorInsertReturnTableEntry entry : entries) {
            row.setEntry(entry);
            rows.add(row);
            // Each follow-on row keeps the view index and lock state so that lock checks and desk
            // commands still target the owning view.
            row = new MonInsertReturnInputRow();
            row.setLockState(view.getLockState());
            row.setIndex(view.getIndex());
        }

        // The row created after the last entry is dropped, but a view with no entries still yields
        // its single top row, whose entry is null.
        if (entries.size() == 0) {
            rows.add(row);
        }

        return rows;
    }

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }


    //The row level does not mater for interrogating lock state.
    public LockState getLockState() {
        return lockState;
    }


    /**
     * Answers from the stored view-level lock state, so every row of a view reports the same
     * result.
     */
    public boolean isLocked() {
        return LockState.isLocked(lockState);
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rows after the first are never given a format, so they show an empty string here.
     */
    public String getFormat() {
        return format == null ? "" : format.getWidthLongLabel();
    }

    /**
     * Looks up the format by its label text, unlike the overload that stores a Format directly.
     */
    public void setFormat(String format) {
        this.format = DeskConstants.Format.getFormatByLabel(format);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public MonitorInsertReturnTableEntry getEntry() {
        return entry;
    }

    public void setEntry(MonitorInsertReturnTableEntry entry) {
        this.entry = entry;
    }

    public void setFormat(DeskConstants.Format format) {
        this.format = format;
    }

    public boolean isTopRow() {
        return topRow;
    }

    public void setTopRow(boolean isTopRow) {
        this.topRow = isTopRow;
    }


    public INT32 getIndex() {
        return index;
    }

    public void setIndex(INT32 index) {
        this.index = index;
    }
}
