/*
 * Enables the save button only when the given table has at least one selected row and the caller
 * reports the show fields as valid.
 */
package com.welvevia.consolepc.Memory.ShowCreation;

import javax.swing.JButton;
import javax.swing.JTable;

public class CreateNewShowSaveButtonEnabler implements SaveShowButtonsEnabler {
	private JButton saveButton;
	private JTable showTable;

	public CreateNewShowSaveButtonEnabler(JButton saveButton, JTable showTable) {
		this.saveButton = saveButton;
		this.showTable = showTable;
	}

	@Override
	public void enableSaveButtons(boolean showFieldsValid) {
		boolean tableRowSelected = showTable.getSelectedRowCount() > 0;
		saveButton.setEnabled(tableRowSelected && showFieldsValid);
	}
}
