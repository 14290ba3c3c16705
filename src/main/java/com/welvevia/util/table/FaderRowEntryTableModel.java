/*
 * Narrows the row-entry table model so each row lookup returns a FaderRowEntry.
 */
package com.welvevia.util.table;

import com.welvevia.consolepc.io.model.table.FaderRowEntry;

public abstract class FaderRowEntryTableModel extends RowEntryTableModel {

	public abstract FaderRowEntry getEntryForRow( int tableRow );

}
