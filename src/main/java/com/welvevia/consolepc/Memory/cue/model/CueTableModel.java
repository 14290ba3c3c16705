/*
 * Table model for cue rows, with columns for cue number, description and memory label. Built with
 * a controller, it shows only the controller's current cue selection. Built with a CueModel, it
 * shows every cue of the sequence, or no rows while no sequence is set.
 */
package com.welvevia.consolepc.Memory.cue.model;

import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.consolepc.Memory.cue.controller.CueController;

import javax.swing.table.AbstractTableModel;

public class CueTableModel extends AbstractTableModel {
	private static final String[] COLUMN_NAMES = new String[]{
			"Cue #", "Cue Label", "Memory"
	};
	/**
	 * Only one of cueController and cueModel is set, chosen by the constructor used; the other
	 * stays null.
	 */
	private CueController cueController;
	private CueModel cueModel;

	public enum TableType {ALL, SELECTION} ;

	public CueTableModel(CueModel cueModel) {
		this.cueModel = cueModel;
	}

	public CueTableModel(CueController cueController) {
		this.cueController = cueController;
	}


	//InternalPanel - TableModel START

	@Override
	public int getRowCount() {
        // The controller takes precedence, so the cueModel branch runs only for a model built with
        // the CueModel constructor.
        if (cueController != null) {
            return cueController.getCueSelection().size();
        } else {
            return (cueModel.getSequence() == null) ? 0 : cueModel.getSequence().getCueList().size();
        }
	}

	@Override
	public Object getValueAt(int row, int column) {
		CueData rowData;

        if (cueController != null) {
            rowData = cueController.getCueSelection().get(row);
        } else {
            if(cueModel.getSequence() == null) {
                return "";
            }
            rowData = cueModel.getSequence().getCueList().get(row);
        }

		// Column 0 returns the BigDecimal label, column 1 returns the description, and any column
		// from 2 upward falls through to the memory label.
		switch (column) {
			case 0:
				return rowData.getLabel();
			case 1:
		        return rowData.getDescription();
			default:
				return rowData.getMemoryLabel();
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
}
