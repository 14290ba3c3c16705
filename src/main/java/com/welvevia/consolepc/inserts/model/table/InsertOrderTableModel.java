/*
 * Shows an ADVInsertListType as a read-only table using the same InsertCols columns and cell
 * formatting as the allocation model, but with no lock and no copy. changeToList stores the list
 * reference and fires a full refresh, and every later read goes straight to that object. The class
 * also answers the PortSetTableModel lookup for the first port of a set by scanning the same list.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortSetTableModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class InsertOrderTableModel extends AbstractTableModel implements AutoColumnWidth, PortSetTableModel {

    private static final long serialVersionUID = -1093832305934642167L;

    /**
     * Stays null until changeToList is called. getRowCount treats null as zero rows, but the
     * lookup methods read it without checking, so a list must be set before they are used.
     */
    private ADVInsertListType currentList;

    public void changeToList(ADVInsertListType ioList) {
        // Keeps the caller's object rather than a copy, so changes made to it later appear only
        // when the table next repaints or another event fires.
        currentList = ioList;

        fireTableDataChanged();
    }

    /**
     * Linear equals scan that returns the first matching index, or -1 when nothing matches.
     */
    public int getRowForEntity(InsertListEntity entityToMatch) {
        int row = -1;

        List<InsertListEntity> entities = currentList.getListEntities();
        for (int index = 0; index < entities.size(); index++) {
            InsertListEntity entity = entities.get(index);
            if (entity.equals(entityToMatch)) {
                row = index;
                break;
            }
        }

        return row;
    }

    public InsertListEntity getListEntity(int row) {
        InsertListEntity entity = null;

        // Returns null for any row outside 0..size-1 instead of throwing.
        if (row >= 0 && row < currentList.getListEntities().size()) {
            entity = currentList.getListEntities().get(row);
        }

        return entity;
    }

    @Override
    public int getRowCount() {
        int numListEntities = 0;
        if (currentList != null) {
            numListEntities = currentList.size();
        }
        return numListEntities;
    }

    @Override
    public int getColumnCount() {
        // The final constant, DEFAULT_ERROR, is excluded, which leaves three columns.
        return InsertCols.values().length - 1;
    }

    public String getColumnName(int col) {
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

        if (columnIndex < getColumnCount()) {
            enumVal = InsertCols.values()[columnIndex];
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            enumVal = InsertCols.DEFAULT_ERROR;
        }

        return enumVal;
    }

    private InsertListEntity getInsertAtRow(int rowIndex) {
        // Unlike the allocation model, this returns null silently; getValueAt does the logging.
        if (rowIndex > -1 && rowIndex < currentList.getListEntities().size()) {
            return currentList.getListEntities().get(rowIndex);
        } else {
            return null;
        }
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        String value = "";

        InsertCols col = getColumnEnum(columnIndex);
        if (col == InsertCols.DEFAULT_ERROR) {
            return value;
        }

        InsertListEntity insert = getInsertAtRow(rowIndex);
        if (insert == null) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return value;
        }

        switch (col) {
        case ID:
            value = Integer.toString(insert.getInsertId());
            break;

        case NAME:
            value = insert.getInsertName();
            break;

        case SET_ID:
            // A set id of 0 or 0xFFFF shows as "-", and any other value is shown in decimal.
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
        // Every cell is read-only, so setValueAt is never reached through editing.
        return false;
    }

    public Object getColumnWidth(int columnIndex) {
        InsertCols colValue = getColumnEnum(columnIndex);
        return colValue.getColWidth();
    }

    @Override
    public SetListEntity getFirstPortOfSet(int setNumber) {
        // Returns the first entity in list order whose getSetId equals setNumber and whose
        // getSetPos is 0. For example, with set 2 entries at positions 1 and then 0, the second
        // entry is returned. Returns null if no entry matches.
        for (InsertListEntity entity : currentList.getListEntities()) {
            if (entity.getSetId() == setNumber && entity.getSetPos() == 0) {
                return entity;
            }
        }

        return null;
    }
}
