/*
 * Owns the external input data model and a table model built over it, and exposes both to the
 * external inputs patch panel. Any event from the data model makes the panel controller fire
 * DSP_LABEL_UPDATE. activateInTable installs the table model in a destination table. The selection
 * queries check every pair of selected row and column, return true on the first match, and return
 * false after logging when the table model throws.
 */
package com.welvevia.consolepc.io.controller.externalInputs;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelController;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelControllerInterface;
import com.welvevia.consolepc.io.controller.ActivableController;
import com.welvevia.consolepc.io.controller.PatchableDestinationController;
import com.welvevia.consolepc.io.model.data.ExtInputModel;
import com.welvevia.consolepc.io.model.table.ExternalInputTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JTable;

public class ExternalInputController implements ActivableController, PatchableDestinationController, Cleaner {

    private ExtInputModel extInputModel;
    private ExternalInputTableModel extInputPortTableModel;
    private ExternalInputsPatchPanelController controller;

    public ExtInputModel getExtInputModel() {
        return extInputModel;
    }

    public ExternalInputTableModel getExtInputPortTableModel() {
        return extInputPortTableModel;
    }

    public ExternalInputController(ExternalInputsPatchPanelController controller) {
        this.controller = controller;
        setupModels();
        createListeners();
    }

    private void setupModels() {
        extInputModel = new ExtInputModel();
        // The table model wraps the same data model instance, so both see the same data.
        extInputPortTableModel = new ExternalInputTableModel(extInputModel);
    }

    private void createListeners() {
        // Added once in the constructor and not removed by cleanup, so it stays registered across
        // activate and cleanup cycles; every event type leads to the same label update.
        extInputModel.addEDTListener(new CEventListener() {
            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                controller.fireControllerEvent(ExternalInputsPatchPanelControllerInterface.DSP_LABEL_UPDATE);
            }
        });
    }

    // Activation methods

    @Override
    public void activate() {
        extInputModel.activate();
    }

    @Override
    public void cleanup() {
        extInputModel.cleanup();
    }

    @Override
    public void activateInTable(JTable destTable) {
        // Replaces whatever model the table had before.
        destTable.setModel(extInputPortTableModel);
    }

    /**
     * Does nothing, so the table keeps this model until another controller sets its own.
     */
    @Override
    public void unActivateInTable(JTable table) {
    }

    // Public methods

    public void formatAction(DeskConstants.Format format, int[] selectedRows) {
        // The selected rows are passed straight to the table model, which sends the format
        // messages.
        extInputPortTableModel.sendFormatMsgs(format, selectedRows);
    }

    @Override
    public boolean hasSelectionContainsPatches(JTable table) {
        // The check covers every row and column pair: rows {1, 2} with columns {0, 3} test four
        // cells, and an empty selection returns false.
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        try {
            for (int selectedRow : selectedRows) {
                for (int selectedColumn : selectedColumns) {
                    if (extInputPortTableModel.hasSelectionContainsPatches(selectedRow, selectedColumn)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches", e);
        }

        return false;
    }

    public boolean hasSelectionContainsEntries(AutoWidthTable table) {
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();

        try {
            for (int selectedRow : selectedRows) {
                for (int selectedColumn : selectedColumns) {
                    // Any non-null entry counts; note the column-first argument order.
                    AbstractPatchTableEntry entry = extInputPortTableModel.getEntryForColRow(selectedColumn, selectedRow);
                    if (entry != null) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsEntries", e);
        }

        return false;
    }

    @Override
    public boolean isSelectionContainsUnMovablePatches(JTable table) {
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();

        try {
            for (int selectedRow : selectedRows) {
                for (int selectedColumn : selectedColumns) {
                    if (extInputPortTableModel.isSelectionContainsUnMovablePatches(selectedRow, selectedColumn)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches", e);
        }

        return false;
    }

    @Override
    public boolean isDestinationAllowed(JTable table) {
        // Every destination table is accepted.
        return true;
    }
}
