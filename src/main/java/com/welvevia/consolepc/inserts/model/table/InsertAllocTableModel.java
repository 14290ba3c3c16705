/*
 * Presents a list of insert entities as a Swing table, one row per entity, with the columns taken
 * from InsertCols. updateEntities swaps in a fresh copy of the source list while holding
 * modelUpdateLock, and then fires a full data-changed event. Every row read takes the same lock,
 * so a reader never sees the list while it is being replaced. Editing a name cell leaves the local
 * list unchanged and instead sends an MCInsertLabelCmd through the ConsoleMsgDistributor
 * singleton, so the row keeps its old name until updateEntities runs again. setupTable installs
 * one renderer that covers all three visible columns.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.InsertNameData;
import com.welvevia.consolepc.inserts.view.SampleRateWarningTableRenderer;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.paneldisplaycommon.ports.cmds.MCInsertLabelCmd;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class InsertAllocTableModel extends AbstractTableModel implements AutoColumnWidth, RendererSetter {

    private static final long serialVersionUID = -8865717059940238369L;

    /**
     * Replaced wholesale by updateEntities and never modified in place, so holding the lock only
     * while reading the reference and size is enough for consistency.
     */
    private List<InsertListEntity> listEntities = new ArrayList<InsertListEntity>();
    /**
     * Guards listEntities between the thread that calls updateEntities and the threads that read
     * rows.
     */
    private final ReentrantLock modelUpdateLock = new ReentrantLock();

    public void updateEntities(ADVInsertListType insertListType) {
        modelUpdateLock.lock();
        try {
            if (insertListType != null) {
                // Copies the source list, so later additions to or removals from the caller's list
                // do not change the rows here; the entity objects themselves are shared. A null
                // list gives an empty table.
                listEntities = new ArrayList<InsertListEntity>(insertListType.getListEntities());
            } else {
                listEntities = new ArrayList<InsertListEntity>();
            }
        } finally {
            modelUpdateLock.unlock();
        }
        // Fired after the lock is released, so table listeners that call back into getRowCount and
        // getValueAt do not run while the lock is held.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        modelUpdateLock.lock();
        try {
            return listEntities.size();
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * Unlike getListEntityAtRow, this has no range check, so a row outside 0..size-1 throws
     * IndexOutOfBoundsException from List.get.
     */
    public InsertNameData getInsertKeyAtRow(int rowIndex) {
        modelUpdateLock.lock();
        try {
            InsertListEntity insert = listEntities.get(rowIndex);

            return new InsertNameData(insert.getInsertId(), insert.getInsertName());
        } finally {
            modelUpdateLock.unlock();
        }
    }

    public InsertListEntity getListEntityAtRow(int rowIndex) {
        modelUpdateLock.lock();
        try {
            // A row outside the range is logged and yields null, so callers must check the result
            // for null.
            if (rowIndex > -1 && rowIndex < listEntities.size()) {
                return listEntities.get(rowIndex);
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                // The exception is built only to capture a stack trace and is never thrown;
                // element 0 is the frame where it was created, so the log records this method as
                // the location.
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * Linear scan using equals that returns the first matching index, so duplicates resolve to the
     * earliest row; returns -1 when nothing matches.
     */
    public int getRowForListEntity(InsertListEntity listEntityToMatch) {
        int row = -1;
        modelUpdateLock.lock();
        try {
            for (int index = 0; index < listEntities.size(); index++) {
                InsertListEntity entity = listEntities.get(index);
                if (entity.equals(listEntityToMatch)) {
                    row = index;
                    break;
                }
            }
        } finally {
            modelUpdateLock.unlock();
        }

        return row;
    }

    /**
     * Same range-checked lookup as getListEntityAtRow; getValueAt and setValueAt use it.
     */
    private InsertListEntity getInsertAtRow(int rowIndex) {
        modelUpdateLock.lock();
        try {
            if (rowIndex > -1 && rowIndex < listEntities.size()) {
                return listEntities.get(rowIndex);
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        } finally {
            modelUpdateLock.unlock();
        }
    }

    @Override
    public int getColumnCount() {
        // Subtracting one hides DEFAULT_ERROR, the last constant, so the four constants give three
        // columns: index 0 is NAME, 1 is ID and 2 is SET_ID.
        return InsertCols.values().length - 1;
    }

    public String getColumnName(int col) {
        // An index of 3 or more logs an error and returns the header "Error" instead of throwing.
        if (col < getColumnCount()) {
            return InsertCols.values()[col].toString();
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return InsertCols.DEFAULT_ERROR.toString();
        }
    }

    private InsertCols getColumnEnum(int columnIndex) {
        InsertCols enumVal;

        // Model column indexes equal enum ordinals; an out-of-range index maps to DEFAULT_ERROR,
        // which callers treat as a sentinel.
        if (columnIndex < getColumnCount()) {
            enumVal = InsertCols.values()[columnIndex];
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            enumVal = InsertCols.DEFAULT_ERROR;
        }

        return enumVal;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        String value = "";

        InsertCols col = getColumnEnum(columnIndex);
        // Both a bad column and a bad row give an empty cell rather than an exception.
        if (col == InsertCols.DEFAULT_ERROR) {
            return value;
        }

        InsertListEntity insert = getInsertAtRow(rowIndex);
        if (insert == null) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return "";
        }

        switch (col) {
        case ID:
            value = Integer.toString(insert.getInsertId());
            break;

        case NAME:
            value = insert.getInsertName();
            break;

        case SET_ID:
            // A set id of 0 or 0xFFFF is shown as "-"; any other value is shown in decimal. For
            // example, 3 gives "3" and 65535 gives "-".
            if (insert.getInsertSetId() != 0xFFFF && insert.getInsertSetId() != 0) {
                value = Integer.toString(insert.getInsertSetId());
            } else {
                value = "-";
            }
            break;
        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        InsertCols colValue = getColumnEnum(col);
        return colValue == InsertCols.NAME;
    }

    @Override
    public void setValueAt(final Object value, int rowIndex, int col) {
        InsertCols colValue = getColumnEnum(col);
        // A bad row is logged by getInsertAtRow and the edit is dropped. A good row sends the
        // insert id and the new text to the desk, and the cell's value is never stored here.
        if (InsertCols.NAME.equals(colValue)) {
            InsertListEntity insert = getInsertAtRow(rowIndex);
            if (insert != null) {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(
                                new MCInsertLabelCmd(insert.getInsertId(), (String)value));
            }
                            
        }
    }

    public Object getColumnWidth(int columnIndex) {
        InsertCols colValue = getColumnEnum(columnIndex);
        // Returns the sample width string from the enum; an out-of-range index gives
        // DEFAULT_ERROR's empty string.
        return colValue.getColWidth();
    }

    @Override
    public void setupTable(JTable newTable) {
        ArrayList<Integer> columnsToColour = new ArrayList<Integer>();
        // The ordinals equal the model column indexes, so the list is [0, 1, 2], covering every
        // visible column.
        columnsToColour.add(InsertCols.NAME.ordinal());
        columnsToColour.add(InsertCols.ID.ordinal());
        columnsToColour.add(InsertCols.SET_ID.ordinal());
        // getColumnClass is not overridden, so AbstractTableModel reports Object for every column
        // and this default renderer applies to all of them.
        newTable.setDefaultRenderer(Object.class, getRenderer(columnsToColour));
        
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new SampleRateWarningTableRenderer(columns);
    }
}
