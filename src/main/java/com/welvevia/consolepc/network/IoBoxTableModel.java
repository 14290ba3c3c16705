/*
 * Swing table model showing one IOBoxModel list, one row per box in stored order. It listens to
 * the box model and to DeskNamesModel and redraws the whole table on any event from either.
 * Columns come from IoColumns, whose last constant, the status, is left out of the visible column
 * count but can still be read through getValueAt.
 */
package com.welvevia.consolepc.network;

import com.welvevia.adv.datatypes.IOBoxData;
import com.welvevia.consolepc.io.model.DeskNamesModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.table.AbstractTableModel;

public class IoBoxTableModel extends AbstractTableModel implements CEventListener, Cleaner, AutoColumnWidth {
    private final IOBoxModel model;

    public IoBoxTableModel(IOBoxModel.IOBoxListType listType) {
        // Only the box model is listened to here; activate also adds the desk names listener.
        model = IOBoxModel.getInstance(listType);
        model.addEDTListener(this);
    }

    @Override
    public void activate() {
        model.activate();
        model.addEDTListener(this);
        DeskNamesModel.getInstance().addEDTListener(this);
    }

    /**
     * Undoes activate: cleans up the box model and detaches from both models.
     */
    @Override
    public void cleanup() {
        model.cleanup();
        model.removeListener(this);
        DeskNamesModel.getInstance().removeListener(this);
    }

    /**
     * Order of the constants gives the column index: 0 ID, 1 Name, 2 Description, 3 Rate, 4 hidden
     * status.
     */
    public static enum IoColumns {
        ID("Hardware ID", ""),
        Name("Label", ""),
        Description("Description", ""),
        Rate("Rate", ""),
        StatusHiddenColumn("", "");

        private String colName;

        private String colWidth;

        IoColumns(String name, String colWidth) {
            colName = name;
            this.colWidth = colWidth;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getColWidth() {
            return colWidth;
        }

        public void setColWidth(String colWidth) {
            this.colWidth = colWidth;
        }
    }

    public int getColumnCount() {
        // Five constants minus one gives four visible columns, so the table never requests index
        // 4, the status column.
        return IoColumns.values().length - 1;
    }

    public int getRowCount() {
        return (int) model.getNumViews();
    }

    public String getColumnName(int i) {
        return IoColumns.values()[i].colName;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        IOBoxData box;
        try {
            box = model.getBoxes().get(rowIndex);
        } catch (Exception e) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.GPIO)) {
                WelveviaLogger.getLogger(LoggingCategory.GPIO).error(e);
            }
            return null;
        }

        switch (IoColumns.values()[columnIndex]) {

            case ID:
                // The ID column shows the desk name looked up from the box's hardware id, not the
                // raw number.
                return DeskNamesModel.getInstance().getDeskName(box.getHardwareID());
            case Name:
                return box.getBoxName();
            case Description:
                return box.getBoxDesc();
            case Rate:
                // Offline boxes show an empty rate cell.
                return IOBoxData.State.OFFLINE == box.getState() ? null : box.getRate().getName();
            case StatusHiddenColumn:
                return box.getState().name();
            default:
                return null;
        }
    }

    /**
     * Called when the model reports a change; the whole table is marked as changed
     * so that it reloads all of its data.
     * @param eventType
     * @param closure
     * @param source
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // A full data-changed event is fired because the box model replaces its whole list on each
        // update.
        fireTableDataChanged();
    }

    /**
     * Returns -1 for a row outside the list and logs the top stack frame under MISMATCH_DATA; for
     * example row 5 with three boxes gives -1.
     */
    long getHardwareIDForRow(int row) {
        long result = -1;
        if ((row < model.getBoxes().size()) && (row >= 0)) {
            IOBoxData box = model.getBoxes().get(row);
            result = box.getHardwareID();
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        }
        return result;
    }

    @Override
    public Object getColumnWidth(int columnIndex) {
        return null;
    }


}
