/*
 * Supplies the input-port specifics to the shared selection logic. A row's port ID is found
 * through the row view's entry in the model's mapRowsPorts, and the leg and connected-destination
 * columns are the model's PORT_NAME and CONNECTED_DESTINATION positions for the current view.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.RemotePortID;

class InputPortTableModelSelection extends AbstractPortTableModelSelection {
    private InputPortTableModel inputPortTableModel;

    public InputPortTableModelSelection(InputPortTableModel inputPortTableModel) {
        super(inputPortTableModel);
        this.inputPortTableModel = inputPortTableModel;
    }

    @Override
    public RemotePortID getRemotePortId(int row) {
        InputPortTableRowView rowView = inputPortTableModel.getRowView(row);
        return inputPortTableModel.mapRowsPorts.get(rowView).getPortID();
    }

    @Override
    public int getLegColumn() {
        return inputPortTableModel.getColumnIndex(PortCols.PORT_NAME);
    }

    @Override
    public int getConnectedDestinationsColumn() {
        return inputPortTableModel.getColumnIndex(PortCols.CONNECTED_DESTINATION);
    }
}
