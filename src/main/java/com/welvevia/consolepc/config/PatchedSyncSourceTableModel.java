/*
 * Presents sync sources from a SyncModel as a Swing table with a fixed six rows and three visible
 * columns. The Current column shows each source's lock status, Order shows a fixed ordinal label
 * for the row, and Connection shows the source's description. Bad row or column indices are logged
 * under MISMATCH_DATA rather than thrown, and they fall back to blank text or to the hidden
 * DEFAULT_ERROR column. updateCurrentSyncLock clears every source's status, marks the source named
 * by the model's current sync lock, and fires a full refresh so the view reads every cell again.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.datatypes.ADVSyncLock;
import com.welvevia.adv.datatypes.PatchedSyncSource;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;

import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

public class PatchedSyncSourceTableModel extends AbstractTableModel implements AutoColumnWidth {

    private static final long serialVersionUID = 8100660102775751770L;
    /**
     * The row count stays the same whatever the size of the SyncModel's source list. Rows past the
     * end of that list show blank Current and Connection cells.
     */
    private static final int NUMBER_ROWS = 6;
    public static final int DISABLED_ROW = 5;
    private SyncModel syncModel;

    /**
     * These are the labels for the ORDER column, indexed by row. There are six constants, equal to
     * NUMBER_ROWS, so values()[rowIndex] in getValueAt stays in range for every row the table
     * reports.
     */
    enum Order {
        FIRST("1st"),
        SECOND("2nd"),
        THIRD("3rd"),
        FOURTH("4th"),
        FITH("5th"),
        SIX("6th");

        private String description;

        Order(String description) {
            this.setDescription(description);
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Declaration order fixes the column index, since a column index is used directly as the
     * ordinal. DEFAULT_ERROR must stay last: getColumnCount subtracts one to hide it, and the
     * bounds checks return it as the fallback for any index past the visible columns.
     */
    public enum PatchedSyncSourceCols {
        CURRENT("Current", "WWWWWWWWW"),
        ORDER("Order", "WWWWWWWWWW"),
        CONNECTION("Connection", "WWWWWWWWWWWWWWWWWWWWWWWWW"),
        DEFAULT_ERROR("Error", "");

        private String columnName;
        private String columnWidth;

        PatchedSyncSourceCols(String columnName, String columnWidth) {
            this.setColumnName(columnName);
            this.setColumnWidth(columnWidth);
        }

        public String getColumnName() {
            return this.columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnWidth() {
            return this.columnWidth;
        }

        public void setColumnWidth(String columnWidth) {
            this.columnWidth = columnWidth;
        }

        public String toString() {
            return this.columnName;
        }
    }

    public PatchedSyncSourceTableModel(SyncModel syncModel) {
        this.setSyncModel(syncModel);
    }

    public SyncModel getSyncModel() {
        return this.syncModel;
    }

    public void setSyncModel(SyncModel syncModel) {
        this.syncModel = syncModel;
    }

    /**
     * Only the upper bound is tested. An index of at least 3 logs the mismatch and returns
     * DEFAULT_ERROR's empty width string instead of a real column's string.
     */
    public Object getColumnWidth(int columnIndex) {
        PatchedSyncSourceCols colValue;
        if (columnIndex < this.getColumnCount()) {
            colValue = this.getColumnEnum(columnIndex);
        } else {
            colValue = PatchedSyncSourceCols.DEFAULT_ERROR;
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            // The exception is never thrown. Building it only captures the current stack frame, so
            // the log entry records where the mismatch happened.
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        return colValue.getColumnWidth();
    }

    public int getColumnCount() {
        // The enum has four constants, minus the trailing DEFAULT_ERROR, which gives 3.
        return PatchedSyncSourceCols.values().length - 1;
    }

    public int getRowCount() {
        return NUMBER_ROWS;
    }

    /**
     * The column is resolved first, and DEFAULT_ERROR returns "" at once. The source is fetched
     * only if the row lies inside the SyncModel's list; otherwise the error is logged and the
     * source stays null. Example: with four sources, row 5 gives "", "6th", "" for Current, Order
     * and Connection.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = "";
        PatchedSyncSourceCols pCols = this.getColumnEnum(columnIndex);
        if (pCols == PatchedSyncSourceCols.DEFAULT_ERROR) {
            return value;
        }

        PatchedSyncSource patchedSyncSource = null;

        if (rowIndex > -1 && rowIndex < this.syncModel.getPatchedSyncSource().getPatchedSyncSources().size()) {
            patchedSyncSource = this.syncModel.getPatchedSyncSource().getPatchedSyncSource(rowIndex);
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }

        // DEFAULT_ERROR needs no case here because it has already returned above.
        switch (pCols) {
            case CURRENT:
                value = patchedSyncSource == null ? "" : patchedSyncSource.getLockStatus();
                break;
            case ORDER:
                // The ORDER value depends only on rowIndex, not on the source list, so it shows
                // even when the source is null.
                value = PatchedSyncSourceTableModel.Order.values()[rowIndex].getDescription();
                break;
            case CONNECTION:
                value = patchedSyncSource == null ? "" : patchedSyncSource.getDescription();
                break;
        }
        return value;
    }

    /**
     * This is shared by getValueAt and getColumnWidth, so both treat an out-of-range column the
     * same way.
     */
    private PatchedSyncSourceCols getColumnEnum(int columnIndex) {
        if (columnIndex < this.getColumnCount()) {
            return PatchedSyncSourceCols.values()[columnIndex];
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return PatchedSyncSourceCols.DEFAULT_ERROR;
        }
    }


    /**
     * An out-of-range column is logged and gets the header "Error" through DEFAULT_ERROR's
     * toString.
     */
    public String getColumnName(int col) {
        if (col < this.getColumnCount()) {
            return PatchedSyncSourceCols.values()[col].getColumnName();
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return PatchedSyncSourceCols.DEFAULT_ERROR.toString();
        }
    }

    /**
     * Blanks every source's status first, so at most one row shows a lock status. With no sync
     * lock, all rows stay blank and the table is still notified of the change.
     */
    public void updateCurrentSyncLock() {

        WelveviaLogger.getLogger(LoggingCategory.SYNC).debug("RECEIVED SYNC LOCK ");

        // Clearing every status first means a source that held the lock before loses its status
        // when the lock moves or goes away.
        for (Iterator iterator = this.syncModel.getPatchedSyncSource().getPatchedSyncSources().iterator(); iterator.hasNext(); ) {
            PatchedSyncSource previousPatchedSyncSource = (PatchedSyncSource) iterator.next();
            previousPatchedSyncSource.setStatus("");
        }

        ADVSyncLock syncLock = this.syncModel.getSyncLock();
        if (syncLock != null) {
            // The lock's index is used as a position in the source list and is not range-checked
            // here.
            PatchedSyncSource patchedSyncSource = this.syncModel.getPatchedSyncSource().getPatchedSyncSource(syncLock.getIndex());
            // getLocked() is used as an ordinal into ADVSyncLock.Lock, and that constant's
            // description becomes the stored status text.
            patchedSyncSource.setStatus(ADVSyncLock.Lock.values()[syncLock.getLocked()].getDescription());
        }
        // This is a full-data change, so views read every cell again rather than just the rows
        // that changed.
        this.fireTableDataChanged();
    }
}
