/*
 * Gives the shared selection logic the HPO specifics: the port behind a table row and the indexes
 * of the leg and destination columns in the current view.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.RemotePortID;

class HPOTableModelSelection extends AbstractPortTableModelSelection {

	private HPOTableModel hpoTableModel;

	public HPOTableModelSelection(HPOTableModel hpoTableModel) {
		super(hpoTableModel);
		this.hpoTableModel = hpoTableModel;
	}
	
	@Override
	public RemotePortID getRemotePortId(int row) {
		HPOTableRowView  rowView = hpoTableModel.getRowView(row);
		// The port comes from the descriptor recorded for the row view during the last rebuild; a
		// row with no entry there throws NullPointerException.
		return hpoTableModel.mapRowsPorts.get(rowView).getPortID();
	}

	@Override
	public int getLegColumn() {
		return hpoTableModel.getIndexForColumn(HPOPortCols.PORT_NAME);
	}

	@Override
	public int getConnectedDestinationsColumn() {
		return hpoTableModel.getIndexForColumn(HPOPortCols.CONNECTED_DESTINATION);
	}	
}
