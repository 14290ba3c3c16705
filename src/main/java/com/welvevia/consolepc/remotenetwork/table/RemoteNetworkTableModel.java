/*
 * Swing table model that turns the entity list from RemoteNetworkModel into rows and the
 * RemoteNetworkColumn constants into columns. setRemoteNetworkModel must be called before
 * activate. activate registers this model as listener, activates the source model and loads the
 * first snapshot. Each later event replaces the whole list and fires a full data change. Cells
 * hold strings, booleans or RemoteNetworkStatus objects for the renderers. Toggle clicks never
 * edit the list; they are sent as desk commands. So a cell changes only when the source model
 * raises an event with new entities. cleanup undoes activate.
 */
package com.welvevia.consolepc.remotenetwork.table;

import com.welvevia.adv.datatypes.remotenetwork.ConnectedState;
import com.welvevia.adv.datatypes.remotenetwork.NetworkStatus;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.remotenetwork.model.RemoteNetworkEntity;
import com.welvevia.consolepc.remotenetwork.model.RemoteNetworkModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCRemoteNetworkBlockCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCRemoteNetworkConnectCmd;
import com.welvevia.panel.gui.table.RowKeeper;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.AbstractTableModel;

public class RemoteNetworkTableModel extends AbstractTableModel implements CEventListener, Cleaner, RowKeeper {
    /**
     * Null until setRemoteNetworkModel is called, so activate or cleanup before that throws a
     * NullPointerException.
     */
    private RemoteNetworkModel remoteNetworkModel;

    /**
     * The list is replaced as a whole and never changed in place here. It is guarded by this
     * object's lock. It starts empty, so the table shows zero rows before activate.
     */
    private List<RemoteNetworkEntity> networkTableEntities = new ArrayList<>();

    public RemoteNetworkTableModel() {

    }

    @Override
    public void activate() {
        remoteNetworkModel.addCallingThreadListener(this);
        remoteNetworkModel.activate();

        // Reads the current entities at once, so the table is filled without waiting for the first
        // event.
        updateTableEntities();
    }

    @Override
    public void cleanup() {
        // Stops the source model first, then detaches this listener from it.
        remoteNetworkModel.cleanup();
        remoteNetworkModel.removeListener(this);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Every event reloads the full list; the event type, closure and source are not inspected.
        updateTableEntities();
    }

    private void updateTableEntities() {
        // Only the reference swap is locked, on the same monitor as queryTableEntities and
        // getRowCount, so readers see the old list or the new one, never a mix.
        synchronized (this) {
            networkTableEntities = remoteNetworkModel.getNetworkEntities();
        }
        // Fired outside the lock, so the table re-reads the row count and every cell through the
        // synchronized getters.
        fireTableDataChanged();
    }

    /**
     * Returns null for a row outside the list, e.g. row 3 when there are three entities. Every
     * caller here checks for null.
     */
    public synchronized RemoteNetworkEntity queryTableEntities(int row) {
        if (row >= 0 && row < networkTableEntities.size()) {
            return networkTableEntities.get(row);
        }
        return null;
    }

    /**
     * Purpose : to get row count for the network table
     * Parameter(s): none
     * Returns : int - count of the rows in the table
     */
    @Override
    public synchronized int getRowCount() {
        return networkTableEntities.size();
    }

    /**
     * Purpose : to get column count for the network table
     * Parameter(s): none
     * Returns : int - count of the cols in the table
     */
    @Override
    public int getColumnCount() {
        return RemoteNetworkColumn.getCount();
    }

    /**
     * Purpose : to get column name for the network table
     * Parameter(s): int - column header number (0,1,2....)
     * Returns : Column header name as a string
     */
    @Override
    public String getColumnName(int column) {
        return RemoteNetworkColumn.getColumnByIndex(column).toString();
    }

    /**
     * Purpose : to get the value of a cell contents in the network table
     * Parameter(s): int - row no, int - col no
     * Returns : Object - the required value
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Stays null for the UNKNOWN column, which falls through to the empty default branch.
        Object value = null;
        RemoteNetworkEntity remoteNetworkEntity = queryTableEntities(row);
        if(remoteNetworkEntity == null) {
            return null;
        }
        RemoteNetworkColumn remoteNetworkColumn = RemoteNetworkColumn.getColumnByIndex(column);

        switch (remoteNetworkColumn) {
            case NAME:
                value = remoteNetworkEntity.getName();
                break;
            case PRI_IP:
                value =  remoteNetworkEntity.getPriIp();
                break;
            case PRI_STATUS:
                // Pairs the status with the connected name because the status renderer shows that
                // name under IN_USE.
                value = new RemoteNetworkStatus(remoteNetworkEntity.getPriStatus(), remoteNetworkEntity.getPriConnectedName());
                break;
            case PRI_LATENCY:
                value = getLatency(remoteNetworkEntity.getPriLatency(), remoteNetworkEntity.getPriMaxLatency(), remoteNetworkEntity.getPriStatus());
                break;
            case SEC_IP:
                value = remoteNetworkEntity.getSecIp();
                break;
            case SEC_STATUS:
                value = new RemoteNetworkStatus(remoteNetworkEntity.getSecStatus(), remoteNetworkEntity.getSecConnectedName());
                break;
            case SEC_LATENCY:
                value = getLatency(remoteNetworkEntity.getSecLatency(), remoteNetworkEntity.getSecMaxLatency(), remoteNetworkEntity.getSecStatus());
                break;
            case CONNECT:
                // Shows true only for CONNECTED; any other ConnectedState shows as off.
                value = remoteNetworkEntity.getConnectedState().equals(ConnectedState.CONNECTED);
                break;
            case BLOCK:
                value = remoteNetworkEntity.isBlocked();
                break;
            default:
        }

        return value;
    }

    /**
     * A negative latency or maximum is left out of the text. For example, latency 250 and max 1500
     * while online give "250ms (max 1.5s)". Latency -1 with max 800 gives " (max 800ms)", with a
     * leading space. OFFLINE status, or both values negative, give "N/A".
     */
    private String getLatency(int latency, int maxLatency, NetworkStatus status) {
        String result = "";
        if(status.equals(NetworkStatus.OFFLINE) || (latency < 0 && maxLatency < 0)) {
            result = "N/A";
        } else {
            if(latency >= 0) {
                result += formatLatency(latency);
            }
            if(maxLatency >= 0) {
                result += " (max " + formatLatency(maxLatency) +")";
            }
        }
        return result;
    }

    private String formatLatency(int latency) {
        String result;
        // Values below 1000 stay whole milliseconds. Larger ones become seconds as a double: 1000
        // gives "1.0s" and 2345 gives "2.345s".
        if(latency < 1000) {
            result = latency + "ms";
        } else {
            double dLatency = latency / 1000.0;
            result = dLatency + "s";
        }
        return result;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        RemoteNetworkColumn remoteNetworkColumn = RemoteNetworkColumn.getColumnByIndex(columnIndex);
        switch(remoteNetworkColumn) {
            case PRI_STATUS:
            case SEC_STATUS:
                return RemoteNetworkStatus.class;
            case CONNECT:
            case BLOCK:
                return Boolean.class;
            default:
                return super.getColumnClass(columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        RemoteNetworkColumn remoteNetworkColumn = RemoteNetworkColumn.getColumnByIndex(col);
        switch (remoteNetworkColumn) {
            case CONNECT:
            case BLOCK:
                return true;
            default:
                return false;
        }
    }

    /**
     * Acts only when the column maps to CONNECT and the requested value differs from the current
     * cell value. It changes nothing locally. value must be a Boolean, or the cast throws.
     */
    public void changeConnectedState(Object value, int rowIndex, int colIndex) {
        RemoteNetworkColumn remoteNetworkColumn =  RemoteNetworkColumn.getColumnByIndex(colIndex);
        if(remoteNetworkColumn.equals(RemoteNetworkColumn.CONNECT)) {
            if (!Objects.equals(getValueAt(rowIndex, colIndex), value)) {
                // fetch the remote network table entity
                RemoteNetworkEntity remoteNetworkEntity = queryTableEntities(rowIndex);
                if (remoteNetworkEntity != null) {
                    //modify/send message
                    changeRemoteNetworkConnectedState(remoteNetworkEntity, (Boolean) value);
                }
            }
        }
    }

    /**
     * Same rule as changeConnectedState, but for the BLOCK column and the blocked flag.
     */
    public void changeBlockState(Object value, int rowIndex, int colIndex) {
        RemoteNetworkColumn remoteNetworkColumn =  RemoteNetworkColumn.getColumnByIndex(colIndex);
        if(remoteNetworkColumn.equals(RemoteNetworkColumn.BLOCK)) {
            if (!Objects.equals(getValueAt(rowIndex, colIndex), value)) {
                // fetch the remote network table entity
                RemoteNetworkEntity remoteNetworkEntity = queryTableEntities(rowIndex);
                if (remoteNetworkEntity != null) {
                    //modify/send message
                    changeRemoteNetworkBlockState(remoteNetworkEntity, (Boolean) value);
                }
            }
        }
    }

    private void changeRemoteNetworkConnectedState(RemoteNetworkEntity remoteNetworkEntity, Boolean connectedState) {
        try {
            // Sends the entity id and the wanted state. An IOException is only logged, so the
            // caller gets no sign of failure and the cell keeps the model's value.
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCRemoteNetworkConnectCmd(remoteNetworkEntity.getId(), connectedState));
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        }
    }

    private void changeRemoteNetworkBlockState(RemoteNetworkEntity remoteNetworkEntity, Boolean blockState) {
        try {
            // Sends the entity id with the wanted block state. Failure is only logged, as for the
            // connect command.
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCRemoteNetworkBlockCmd(remoteNetworkEntity.getId(), blockState));
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        }
    }

    public boolean isMaintainSelection() {
        return true;
    }

    /**
     * Value object for status cells, read by the status renderer. Its constructor is
     * package-private, so only this package creates it. toString is not used for display; the
     * renderer builds its own text.
     */
    public static class RemoteNetworkStatus {
        NetworkStatus networkStatus;
        String connectedName;

        RemoteNetworkStatus(NetworkStatus networkStatus, String connectedName) {
            this.networkStatus = networkStatus;
            this.connectedName = connectedName;
        }

        public String getConnectedName() {
            return connectedName;
        }

        public NetworkStatus getNetworkStatus() {
            return networkStatus;
        }

        @Override
        public String toString() {
            return "RemoteNetworkStatus{" +
                    "networkStatus=" + networkStatus +
                    ", connectedName='" + connectedName + '\'' +
                    '}';
        }
    }

    /**
     * Must be called before activate.
     */
    public void setRemoteNetworkModel(RemoteNetworkModel remoteNetworkModel) {
        this.remoteNetworkModel = remoteNetworkModel;
    }
}
