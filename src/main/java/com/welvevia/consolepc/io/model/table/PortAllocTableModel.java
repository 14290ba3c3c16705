/*
 * Swing table model with one row per ListEntity from an IOList, and with columns taken from
 * PortAllocCols minus its last constant. A ReentrantLock guards the entity list, so updateEntities
 * can swap in a new copy while the row getters read under the same lock. Only the local port name
 * column can be edited. An edit is sent as a desk command, and the model does not write the name
 * into the descriptor itself.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.ModularIOEventModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.cmds.MCSetPortLocalNameCmd;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortAllocCols;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.table.AbstractTableModel;

/**
 * AbstractTableModel control a table.
 */
public class PortAllocTableModel extends AbstractTableModel implements AutoColumnWidth {

    private static final long serialVersionUID = -3926474022507361116L;
    /**
     * Only updateEntities replaces this list. All readers take modelUpdateLock first.
     */
    private List<ListEntity> listEntities;
    /**
     * The lock is reentrant, so table listeners notified during updateEntities can call
     * getRowCount on the same thread without deadlock.
     */
    private final ReentrantLock modelUpdateLock = new ReentrantLock();
    private ModularIOEventModel modularIOListenerModel;

    /**
     * Construct a PortAllocTableModel instance.
     */
    public PortAllocTableModel() {
        listEntities = new ArrayList<ListEntity>();
        modularIOListenerModel = ModularIOEventModel.getInstance();
    }

    /**
     * Update the entities and fire data changed to update the Table to match.
     *
     * @param currentList
     */
    public void updateEntities(IOList currentList) {
        modelUpdateLock.lock();

        try {
            if (currentList != null) {
                // Copying cuts the rows loose from the IOList's own collection.
                listEntities = new ArrayList<ListEntity>(currentList.getListItems());
            } else {
                // A null list empties the table instead of failing.
                listEntities = new ArrayList<ListEntity>();
            }
            // The change event fires while the lock is still held, so listeners see the new list.
            fireTableDataChanged();

        } finally {
            modelUpdateLock.unlock();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getRowCount()
     */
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
     * Returns the PortKey associated with the row index.
     *
     * @param i
     * @return
     */
    public RemotePortID getPortKeyAtRow(int i) {
        modelUpdateLock.lock();

        try {
            // Valid rows are 0 to size-1. Any other index is logged and returns null.
            if ((i > -1) && (i < listEntities.size())) {
                return listEntities.get(i).getRemotePortID();
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * Returns the ListEntity object stored at the row.
     */
    public ListEntity getListEntityAtRow(int i) {
        modelUpdateLock.lock();

        try {
            if ((i > -1) && (i < listEntities.size())) {
                return listEntities.get(i);
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * Get the row that a list entity is displayed on
     *
     * @param listEntityToMatch
     * @return
     */
    public int getRowForListEntity(ListEntity listEntityToMatch) {
        int row = -1;
        modelUpdateLock.lock();

        try {
            // Linear search using equals that returns the first matching row, or -1 when there is
            // none.
            for (int index = 0; index < listEntities.size(); index++) {
                ListEntity entity = listEntities.get(index);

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
     * Returns a editable GenericPortDescriptor object stored at the row.
     */
    private GenericPortDescriptor getEditablePortAtRow(int i) {
        modelUpdateLock.lock();

        try {
            if ((i > -1) && (i < listEntities.size())) {
                return listEntities.get(i).getPortDesc();
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                return null;
            }
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        // The last PortAllocCols constant is never shown as a column.
        return PortAllocCols.values().length - 1;
    }

    /**
     * Returns the name of a column
     */
    @Override
    public String getColumnName(int col) {

        // Indexes at or past the column count are logged and get the error column's text.
        if (col < getColumnCount()) {
            return PortAllocCols.values()[col].toString();
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return PortAllocCols.DEFAULT_ERROR.toString();
        }
    }

    /**
     * Converts column index to column enum
     *
     * @return DEFAULT_ERROR if column is out of bounds
     */
    private PortAllocCols getColumnEnum(int columnIndex) {

        // Indexes at or past the column count map to DEFAULT_ERROR, which getValueAt tests for.
        if (columnIndex < getColumnCount()) {
            return PortAllocCols.values()[columnIndex];
        } else {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return PortAllocCols.DEFAULT_ERROR;
        }
    }

    /**
     * Returns the value of a cell in the table
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = "";

        PortAllocCols col = getColumnEnum(columnIndex);

        if (col == PortAllocCols.DEFAULT_ERROR) {
            // error logged in getColumnEnum
            return value;
        }

        GenericPortDescriptor port = getEditablePortAtRow(rowIndex);

        if (port == null) {
            return value;
        }

        switch (col) {
            case LEFT_REMOTE_PORT_NAME:
                value = port.getRemoteName();
                break;

            case LEFT_PORT_NAME:
                value = port.getLocalName();
                break;

            case MIC_OPEN:
                // Only Input ports are cast to InputPortDescriptor for mic-open text; other ports
                // leave the cell empty.
                if (port.getIOStyle().equals(DeskConstants.IOStyleID.Input)) {
                    value = ((InputPortDescriptor) port).getMicOpenDesc();
                }

                break;

            case DESC:
                value = port.getDesc();
                break;

            case TYPE:
                value = port.getPortType().toString();
                break;

            case DIAG:
                // Modular ports use their own diag format, told whether the port is an input.
                if (modularIOListenerModel.checkForModularIO(Long.toString(port.getPortID().getHardwareId()))) {
                    boolean input = port.getIOStyle().equals(DeskConstants.IOStyleID.Input);
                    value = port.toModularDiagString((input));
                } else {
                    // The port index is shown one-based: hardware 12, port index 0 shows "12 :
                    // <type> : 1".
                    value = Long.toString(port.getPortID().getHardwareId()) + " : " + port.getPortType() + " : " + (port.getPortID().getPortIndex() + 1);
                }
        }

        return value;
    }

    @Override
    public boolean isCellEditable(int row, int col) {

        PortAllocCols colValue = getColumnEnum(col);

        // Only LEFT_PORT_NAME cells are editable.
        return (colValue == PortAllocCols.LEFT_PORT_NAME);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int col) {

        PortAllocCols colValue = getColumnEnum(col);

        GenericPortDescriptor port = getEditablePortAtRow(rowIndex);

        switch (colValue) {

            case LEFT_PORT_NAME:
                // The new name goes to the desk through ConsoleMsgDistributor. Other columns are
                // ignored.
                ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCSetPortLocalNameCmd(port.getPortID(), (String) value));
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.welvevia.panel.gui.table.AutoColumnWidth#getColumnWidth(int)
     */
    @Override
    public Object getColumnWidth(int columnIndex) {
        PortAllocCols colValue = getColumnEnum(columnIndex);

        // An out-of-range index returns DEFAULT_ERROR's width sample.
        return colValue.getColWidth();
    }
}
