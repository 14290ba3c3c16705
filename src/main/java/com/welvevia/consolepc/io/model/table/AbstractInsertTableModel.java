/*
 * Base table model over a flat list of insert send/return rows. In stereo mode each table row
 * shows a pair of list entries; in mono mode each row shows one entry. Subclasses fill rows.
 * Toggling stereo fires a structure change so views rebuild their columns.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.util.table.RowEntryTableModel;

import java.util.ArrayList;

public abstract class AbstractInsertTableModel extends RowEntryTableModel {
	protected boolean stereo = true;
	protected ArrayList<InsSendReturnRow> rows;

	public AbstractInsertTableModel(){
		super();
		rows = new ArrayList<InsSendReturnRow>();
	}

	public boolean isStereo() {
		return stereo;
	}

	public void setStereo(boolean stereo) {
		this.stereo = stereo;
		fireTableStructureChanged();
	}

	public InsSendReturnRow getEntryForRow(int tableRow){
		return rows.get(tableRow);
	}

	public InsSendReturnRow getRowColEntry(int rowIndex, int colIndex, int entriesPerColumn) {
		int listIndex;
		if (isStereo()) {
			if (colIndex == 0) {
				// Column 0 is offset by entriesPerColumn from the pair's start index; for example,
				// row 3 with 4 entries per column gives index 10.
				listIndex = 2 * rowIndex + entriesPerColumn;
			} else {
				// Odd columns map to the first entry of the pair and even columns to the second:
				// for row 3, column 1 gives index 6 and column 2 gives index 7.
				listIndex = 2 * rowIndex + (1 - colIndex % 2);
			}
		} else {
			listIndex = rowIndex;
		}
		// Indexes outside the list, including negative ones, return null instead of throwing.
		if ((listIndex < rows.size()) && (listIndex > -1)) {
			return (rows.get(listIndex));
		} else {
			return null;
		}
	}

	@Override
	public boolean isPatchTarget(int columnIndex) {
		return false;
	}

	public int getRowCount(){
		// In stereo mode an odd count rounds up so the last unpaired entry still gets a row; for
		// example, 5 entries give 5/2 + 5%2 = 3 rows.
		return isStereo()?rows.size()/2+rows.size()%2:rows.size();
	}
}
