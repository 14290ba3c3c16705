/*
 * Backs a selectable table of port aliases with columns for alias name, mic-open description, port
 * name and a hidden column that holds the alias object itself. The constructor sorts that hidden
 * column with the inherited viewSorter. setMicOpenBus and clearMicOpenBus change the mic-open
 * settings of the selected aliases, save the selected row indices under a lock and mark the model
 * dirty. When a refresh update arrives, eventGenerated reselects those saved rows through the row
 * sorter.
 */
package com.welvevia.consolepc.portalias.model.table;

import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.util.event.EventType;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PortAliasEditableMicOpenBusModel extends PortAliasListSelectableTableModel {

    private static final long serialVersionUID = 2325741253157235060L;
    /**
     * The last entry must stay the hidden column, because getHiddenColumm derives its index from
     * this array's length and getValueAt returns the whole alias at index 3.
     */
    String[] colNames = {"Alias Name", "Mic Open", "Port Name", "HIDDEN"};
    private Lock lock = new ReentrantLock();
    /**
     * Model row indices saved by the last mic-open edit, or null when no selection should be
     * restored; every access takes lock.
     */
    private int[] aliasCopySelectedRows = null;

    public PortAliasEditableMicOpenBusModel(String controlId) {
        super(controlId);
        setTableSorterComparator(getHiddenColumm(), viewSorter, true);
    }

    @Override
    public void eventGenerated(EventType event, Object closure, Object source) {
        super.eventGenerated(event, closure, source);
        if (event == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE) {
            if (isFileNameOpen() &&
                    getPortAliasList().size() == 0) {
                resetSelectedData();
            }
            try {
                lock.lock();
                if (aliasCopySelectedRows != null && aliasCopySelectedRows.length > 0) {
                    // The saved indices are model rows, so each is converted to its current view
                    // row; for example, saved model row 5 shown at view row 2 reselects view row
                    // 2.
                    selectionModel.clearSelection();
                    for (int i = 0; i < aliasCopySelectedRows.length; i++) {
                        selectionModel.addSelectionInterval(
                                getTableRowSorter().convertRowIndexToView(aliasCopySelectedRows[i]),
                                getTableRowSorter().convertRowIndexToView(aliasCopySelectedRows[i]));
                    }
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    protected void resetSelectedData() {
        try {
            lock.lock();
            aliasCopySelectedRows = null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        PortAlias portAlias = getPortAliasList().get(rowIndex);
        switch (colIndex) {
            case 0:
                return portAlias.getName();
            case 1:
                return portAlias.getMicOpenDesc();
            case 2:
                return portAlias.getPortName();
            case 3:
                return portAlias;
        }
        return null;
    }

    public int getColumnCount() {
        return colNames.length;
    }

    public String getColumnName(int column) {
        return colNames[column];
    }

    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return PortAliasSetComparator.class;
        }
        return super.getColumnClass(columnIndex);
    }

    public void setMicOpenBus(int micOpenindex) {
        for (int i = 0; i < getSelectedRows().length; i++) {
            PortAlias portAlias = getPortAliasList().get(getSelectedRows()[i]);
            // Flips only the bus chosen by micOpenindex for each selected alias, so two calls with
            // the same index restore the original settings.
            portAlias.setMicOpenSetting(micOpenindex,
                    !portAlias.isMicOpenSetting(micOpenindex));
        }
        try {
            lock.lock();
            // Saves a copy of the selected indices for eventGenerated to restore; with nothing
            // selected, the saved rows are cleared so no stale selection comes back.
            if (hasRowsSelected()) {
                aliasCopySelectedRows = new int[getSelectedRows().length];
                System.arraycopy(getSelectedRows(), 0, aliasCopySelectedRows, 0,
                        aliasCopySelectedRows.length);
            } else {
                aliasCopySelectedRows = null;
            }
        } finally {
            lock.unlock();
        }
        setDirty();
    }

    public void clearMicOpenBus() {
        int[] portAliasArray = getSelectedRows();
        for (int i = 0; i < portAliasArray.length; i++) {
            PortAlias portAlias = getPortAliasList()
                    .get(portAliasArray[i]);
            // Unlike setMicOpenBus, this resets every mic-open setting of each selected alias
            // rather than a single bus.
            portAlias.resetMicOpenSetting();
        }
        try {
            lock.lock();
            if (hasRowsSelected()) {
                aliasCopySelectedRows = new int[portAliasArray.length];
                System.arraycopy(portAliasArray, 0, aliasCopySelectedRows, 0,
                        aliasCopySelectedRows.length);
            } else {
                aliasCopySelectedRows = null;
            }
        } finally {
            lock.unlock();
        }
        setDirty();
    }

    public int getHiddenColumm() {
        return colNames.length - 1;
    }

}
