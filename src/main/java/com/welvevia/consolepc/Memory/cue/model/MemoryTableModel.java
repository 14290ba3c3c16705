/*
 * Table model listing the CueModel's memories by label, description and last-saved date. It
 * registers itself on the model when constructed and fires a full table-data change whenever the
 * model reports DATA_UPDATED. Row count and cells are read from getMemoryList on every call, so
 * any unsaved memory appears as the last row.
 */
package com.welvevia.consolepc.Memory.cue.model;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.panel.gui.table.RowKeeper;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class MemoryTableModel extends AbstractTableModel implements CEventListener, RowKeeper {

	private static final String[] COLUMN_NAMES = new String[]{
			"Label", "Description", "Last Saved"
	};

	protected CueModel cueModel;

	public MemoryTableModel(CueModel cueModel) {
        this.cueModel = cueModel;
		// Registering in the constructor means the table follows the model's DATA_UPDATED events
		// with no further wiring.
		this.cueModel.addCallingThreadListener(this);
	}

	//InternalPanel - TableModel START

	@Override
	public int getRowCount() {
		// getMemoryList builds a new list on every call, so each row count and each cell read
		// copies the memory list.
		return cueModel.getMemoryList() == null ? 0 : cueModel.getMemoryList().size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		List<MemoryObject> memoryList = cueModel.getMemoryList();

		if (memoryList == null) {
            return "";
		}

		MemoryObject rowData = memoryList.get(row);

		switch (column) {
			case 0:
				return rowData.getLabel().getStringData();
			case 1:
                return rowData.getDescription().getStringData();
			default:
				return rowData.getLastSavedDate().getStringData();
		}
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	//InternalPanel - TableModel END

	//CEventListener - START

	public void eventGenerated(EventType eventType, Object closure, Object source) {
		if (eventType == CueModel.DATA_UPDATED) {
			// Refreshes all rows, because a rebuilt memory list can change both count and order.
			fireTableDataChanged();
		}
	}

	//CEventListener - END

    @Override
    public boolean isMaintainSelection() {
        return true;
    }
}
