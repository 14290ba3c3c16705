/*
 * Builds one MonInsertReturnsModel and wraps it in a table model in the constructor. activate and
 * cleanup pass straight to the data model, and activateInTable puts the table model on the given
 * destination table. The patch check tests every pair of a selected row and a selected column.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.data.MonInsertReturnsModel;
import com.welvevia.consolepc.io.model.table.MonInsertReturnTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import javax.swing.JTable;

/**
 * Controller for the inputs monitor insert returns table.
 */
public class MonInsertReturnController extends AbstractDestinationController {

	private MonInsertReturnTableModel monInsertReturnTableModel;
	private MonInsertReturnsModel monInsertReturnsModel;

	public MonInsertReturnTableModel getTableModel() {
		return monInsertReturnTableModel;
	}

	public MonInsertReturnController() {
		setupModels();
	}

	private void setupModels() {
		monInsertReturnsModel = new MonInsertReturnsModel();
		monInsertReturnTableModel = new MonInsertReturnTableModel(monInsertReturnsModel);
	}

	@Override
	public void activate() {
		monInsertReturnsModel.activate();
	}

	@Override
	public void cleanup() {
		monInsertReturnsModel.cleanup();
	}

	@Override
	public void activateInTable(JTable destTable) {
		destTable.setModel(monInsertReturnTableModel);
	}

	@Override
	public boolean hasSelectionContainsPatches(JTable table) {
		// The view row indices are passed to the model without conversion. For rows {2,3} and
		// column {1}, the cells (2,1) and then (3,1) are checked, stopping at the first match.
		int[] selectedRows = table.getSelectedRows();
		int[] selectedColumns = table.getSelectedColumns();
		try {
			for (int row : selectedRows) {
				for (int col : selectedColumns) {
					if (monInsertReturnTableModel.hasSelectionContainsPatches(row, col)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			WelveviaLogger.error(LoggingCategory.CONSOLE_IO,"Error in hasSelectionContainsPatches", e);
			return false;
		}
		return false;
	}

	@Override
	public boolean isSelectionContainsUnMovablePatches(JTable destTable) {
		return isSelectionContainsUnMovablePatches(destTable, monInsertReturnTableModel);
	}
}
