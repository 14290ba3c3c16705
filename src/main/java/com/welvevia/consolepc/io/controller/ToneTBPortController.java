/*
 * Keeps a ToneTBPortTableModel in step with a ToneTBModel by means of a listener that copies the
 * data model's ports into the table model on every event it receives. activate starts the data
 * model and registers that listener, and cleanup stops the model and removes it, so the two calls
 * pair up. activateInTable installs the table model into a JTable, and the selection checks ask
 * that table model about each selected cell.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.data.ToneTBModel;
import com.welvevia.consolepc.io.model.table.ToneTBPortTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JTable;

public class ToneTBPortController extends AbstractDestinationController {

    private com.welvevia.consolepc.io.model.table.ToneTBPortTableModel toneTBPortTableModel;
    private com.welvevia.consolepc.io.model.data.ToneTBModel toneTBModel;
    /**
     * Created once in the constructor, so the instance that activate registers is the same one
     * that cleanup removes.
     */
    private CEventListener toneTBModelListener;

    public ToneTBPortTableModel getTableModel() {
        return toneTBPortTableModel;
    }

    public ToneTBPortController() {
        setupModels();
        createListeners();
    }
    private void setupModels() {
        toneTBModel = new ToneTBModel();
        toneTBPortTableModel = new ToneTBPortTableModel();
    }

    private void createListeners(){
        toneTBModelListener = new CEventListener() {
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // The event type, closure and source are ignored; every event triggers a full
                // refresh of the table from getPorts.
                toneTBPortTableModel.updateEntities(toneTBModel.getPorts());
            }
        };
    }


    public void activate() {
        toneTBModel.activate();
        toneTBModel.addWorkerListener(toneTBModelListener);
    }

    public void cleanup() {
         toneTBModel.cleanup();
         toneTBModel.removeListener(toneTBModelListener);
    }


    public void activateInTable(JTable destTable) {
        destTable.setModel(toneTBPortTableModel);
    }

    /**
     * Checks every selected row and column pair and returns true at the first cell the table model
     * reports as patched; any exception is logged and the method falls through to false.
     */
    public boolean hasSelectionContainsPatches(JTable table) {
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        try {
            for(int selectedRow:selectedRows) {
                for(int selectedColumn:selectedColumns) {
                    if(toneTBPortTableModel.hasSelectionContainsPatches(selectedRow, selectedColumn))
                        return true;
                }
            }
        } catch(Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches", e);
        }
        return false;
    }

	/**
	 * Delegates to the inherited check, using this controller's tone/TB table model.
	 */
	public boolean isSelectionContainsUnMovablePatches(JTable table) {
		return isSelectionContainsUnMovablePatches(table, toneTBPortTableModel);
	}
}
