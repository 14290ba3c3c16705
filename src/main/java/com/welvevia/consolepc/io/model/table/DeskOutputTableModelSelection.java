/*
 * Adapts the shared selection logic to the desk output table. It maps a row to a remote port ID
 * through the model's row views and its row-to-port map, and names the leg type and connected
 * destination columns by their enum ordinals.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.RemotePortID;

class DeskOutputTableModelSelection extends AbstractPortTableModelSelection {

    private DeskOutputTableModel deskOutputTableModel;

    public DeskOutputTableModelSelection(DeskOutputTableModel model) {
        super(model);
        this.deskOutputTableModel = model;
    }

    @Override
    public RemotePortID getRemotePortId(int row) {
    	// The row view is the key into the map that inflateRowViews filled, so the row must come
    	// from the current set of rows.
    	DeskOutputTableRowView rowView = (DeskOutputTableRowView) deskOutputTableModel.getRowView(row);
        return deskOutputTableModel.mapRowsPorts.get(rowView).getPortID();
    }
    
    @Override
    public int getLegColumn() {
    	return DeskOutputPortCols.LEG_TYPE.ordinal();
    }

	@Override
	public int getConnectedDestinationsColumn() {
		return DeskOutputPortCols.CONNECTED_DESTINATION.ordinal();
	}
	
}
