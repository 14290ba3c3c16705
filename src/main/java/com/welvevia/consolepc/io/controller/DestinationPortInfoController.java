package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.table.DestinationPortInfoModel;
import com.welvevia.consolepc.io.model.table.IsolatedLockedRowsDecider;
import com.welvevia.consolepc.io.model.table.UnLockedPatchesInterface;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.table.TableUtils;

import javax.swing.JTable;

public abstract class DestinationPortInfoController extends AbstractDestinationController implements UnlockedPatchesDestinationController {

    IsolatedLockedRowsDecider isolatedLockedRowsDecider;

    public abstract DestinationPortInfoModel getTableModel();

    protected DestinationPortInfoController() {
    }

    public boolean isSelectionLocked(int[] rows, int[] cols) {
        return getIsolatedLockedRowsDecider().isSelectionLocked(rows, cols);
    }

    public boolean isSelectionIsolated(int[] rows, int[] cols) {
        return getIsolatedLockedRowsDecider().isSelectionIsolated(rows, cols);
    }

    /**
     * Built on first use rather than in the constructor, because getTableModel() comes from the
     * subclass. Its model is only set after this constructor runs, as in HPIController. Once made,
     * the decider keeps the model that was returned at that time.
     */
    private IsolatedLockedRowsDecider getIsolatedLockedRowsDecider() {
        if (isolatedLockedRowsDecider == null){
            isolatedLockedRowsDecider = new IsolatedLockedRowsDecider(getTableModel());
        }

        return isolatedLockedRowsDecider;
    }

    /**
     * This is to check whether any of the selected patches are unlocked
     * @param table table to be checked
     * @param unLockedPatchesModel model under test
     * @param includeEmptyPatches true if we include no patched empty patches in the check
     * @return true if any of the selected patches are unlocked.
     */
    protected boolean isSelectionContainsUnLockedPatches(JTable table, UnLockedPatchesInterface unLockedPatchesModel, boolean includeEmptyPatches) {
        // Rows are converted to model indices so a sorted view still checks the right model rows.
        // Columns are used as they are.
        final int[] selectedRowsForModel = TableUtils.convertRowsToModel(table);
        final int[] selectedColumns = table.getSelectedColumns();

        // An empty selection gives false. Any exception is logged and also gives false, so a
        // failure reads as "no unlocked patches".
        try {

            for (int selectedRow : selectedRowsForModel) {
                for (int selectedColumn : selectedColumns) {
                    if (unLockedPatchesModel.isSelectionContainsUnLockedPatches(selectedRow, selectedColumn, includeEmptyPatches)) {
                        return true;
                    }
                }
            }


        } catch (Exception ex) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnLockedPatches", ex);
        }
        return false;
    }

}
