/*
 * Turns a table selection into a SelectionKeeper snapshot and back into row indices, so a
 * selection can be restored after the connected-destinations model rebuilds its rows. If the leg
 * column is selected, the keeper stores the port IDs of the selected rows. If only the connected
 * destinations column is selected, it stores port ID plus destination position for each selected
 * row that has a destination. Restoring scans the model's rowViews and mapRowsPorts for matching
 * entries, and the stored columns are returned unchanged.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

/**
 * The type Abstract port table model selection.
 */
abstract class AbstractPortTableModelSelection implements ConnectedDestinationsKeepSelection {

    /**
     * The model whose row views and row-to-port map are read, directly as fields, both to capture
     * and to restore a selection.
     */
    private AbstractPortTableModelConnectedDestinations tableModelConnectedDestinations;

    /**
     * Instantiates a new Abstract port table model selection.
     *
     * @param tableModelConnectedDestinations the table model connected destinations
     */
    public AbstractPortTableModelSelection(AbstractPortTableModelConnectedDestinations tableModelConnectedDestinations) {
        this.tableModelConnectedDestinations = tableModelConnectedDestinations;
    }

    /**
     * Gets remote port id.
     *
     * @param row the row
     * @return the remote port id
     */
    public abstract RemotePortID getRemotePortId(int row);

    /**
     * Gets leg column.
     *
     * @return the leg column
     */
    public abstract int getLegColumn();

    /**
     * Gets connected destinations column.
     *
     * @return the connected destinations column
     */
    public abstract int getConnectedDestinationsColumn();

    @Override
    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = null;
        try {
            // ArrayUtils.indexOf scans linearly, so the columns need not be sorted. The leg column
            // wins when both columns are selected; if neither is selected the result is null.
            if (ArrayUtils.indexOf(selectedColumns, getLegColumn()) != -1) {
                result = getSelectionKeeperForLegs(selectedRows, selectedColumns);
            } else if (ArrayUtils.indexOf(selectedColumns, getConnectedDestinationsColumn()) != -1) {
                result = getSelectionKeeperForConnectedDestinations(selectedRows, selectedColumns);
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, e);
        }
        return result;
    }

    private SelectionKeeper getSelectionKeeperForConnectedDestinations(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = new SelectionKeeper(SelectionKeeper.SelectionMode.CONNECTED_DESTINATIONS);
        result.setColumns(selectedColumns);
        List<SelectionKeeper.ConnectedDestinationInfo> destinationInformations = result.getDestinationInformations();
        for (int row : selectedRows) {
            ConnectedDestinationRowView rowView = tableModelConnectedDestinations.getRowView(row);
            // Rows without a destination are left out, so the keeper may hold fewer entries than
            // there are selected rows.
            if (rowView.getDestinationInformation() != null) {
                // Pairs the row's port ID with the destination's position, so each destination row
                // of one port is recorded separately.
                destinationInformations.add(new SelectionKeeper.ConnectedDestinationInfo(getRemotePortId(row), rowView.getPositionDestinationInformation()));
            }
        }
        return result;
    }

    private SelectionKeeper getSelectionKeeperForLegs(int[] selectedRows, int[] selectedColumns) {
        SelectionKeeper result = new SelectionKeeper(SelectionKeeper.SelectionMode.LEGS);
        result.setColumns(selectedColumns);
        List<RemotePortID> ids = result.getIds();
        for (int row : selectedRows) {
            // Every selected row is stored by port ID, with no destination check.
            ids.add(getRemotePortId(row));
        }
        return result;
    }

    @Override
    public List<Integer> getSelectedRows(Object object) {
        List<Integer> result = new ArrayList<Integer>();
        try {
            // Null or non-SelectionKeeper objects give an empty list.
            if (object != null && object instanceof SelectionKeeper) {
                SelectionKeeper selectionKeeper = (SelectionKeeper) object;
                if (selectionKeeper.getMode().equals(SelectionKeeper.SelectionMode.LEGS)) {
                    result = getSelectedLegs(selectionKeeper);
                } else if (selectionKeeper.getMode().equals(SelectionKeeper.SelectionMode.CONNECTED_DESTINATIONS)) {
                    result = getSelectedConnectedDestinations(selectionKeeper);
                }
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, e);
        }
        return result;
    }

    private List<Integer> getSelectedConnectedDestinations(SelectionKeeper selectionKeeper) {
        ArrayList<Integer> result = new ArrayList<Integer>();

        List<SelectionKeeper.ConnectedDestinationInfo> destinationInformations = selectionKeeper.getDestinationInformations();
        int i = -1;
        // i tracks each view's row index. A row counts as selected again when its rebuilt port ID
        // and destination position equal a stored entry under ConnectedDestinationInfo equality.
        for (ConnectedDestinationRowView rowView : tableModelConnectedDestinations.rowViews) {
            i++;
            if (rowView.getDestinationInformation() != null) {
                SelectionKeeper.ConnectedDestinationInfo connectedDestinationInfo = new SelectionKeeper.ConnectedDestinationInfo(tableModelConnectedDestinations.mapRowsPorts.get(rowView).getPortID(), rowView.getPositionDestinationInformation());
                if (destinationInformations.indexOf(connectedDestinationInfo) != -1) {
                    result.add(i);
                }
            }
        }
        return result;
    }

    private List<Integer> getSelectedLegs(SelectionKeeper selectionKeeper) {
        List<Integer> result = new ArrayList<Integer>();
        List<RemotePortID> selectedPortsID = selectionKeeper.getIds();
        // Every row whose port is among the stored IDs is returned, so all rows of a selected port
        // come back. The order follows the map's iteration order, not row order.
        for (Map.Entry<ConnectedDestinationRowView, GenericPortDescriptor> entry : tableModelConnectedDestinations.mapRowsPorts.entrySet()) {
            if (selectedPortsID.indexOf(entry.getValue().getPortID()) != -1) {
                result.add(tableModelConnectedDestinations.rowViews.indexOf(entry.getKey()));
            }
        }
        return result;
    }

    @Override
    public int[] getSelectedColumns(Object object) {
        // Empty when the object is not a SelectionKeeper; otherwise the keeper's stored columns.
        int[] result = new int[0];
        if (object != null && object instanceof SelectionKeeper) {
            result = ((SelectionKeeper) object).getColumns();
        }
        return result;
    }
}
