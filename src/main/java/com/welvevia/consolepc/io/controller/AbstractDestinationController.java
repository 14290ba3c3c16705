/*
 * Shared base for destination-table controllers. It supplies a check for unmovable patches across
 * a table's selection, an unActivateInTable that does nothing, and an isDestinationAllowed that
 * always answers true.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.table.MovablePatchesInterface;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.Cleaner;
import com.welvevia.util.table.TableUtils;

import javax.swing.JTable;

public abstract class AbstractDestinationController implements ActivableController,PatchableDestinationController,Cleaner {

    /**
     * Tests every selected model row against every selected column and returns true at the first
     * cell the model reports as holding an unmovable patch. It returns false when nothing matches
     * or the selection is empty, and also when the lookup throws, after logging the error.
     * TableUtils converts the rows to model indices; the columns are passed as the table reports
     * them.
     */
    public boolean isSelectionContainsUnMovablePatches(JTable table, MovablePatchesInterface tableModel){
        int[] selectedRowsForModel = TableUtils.convertRowsToModel(table);
        int[] selectedColumns = table.getSelectedColumns();
        try {
            for (int selectedRow : selectedRowsForModel) {
                for (int selectedColumn : selectedColumns) {
                    if(tableModel.isSelectionContainsUnMovablePatches(selectedRow,selectedColumn)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in isSelectionContainsUnMovablePatches",e);
        }
        return false;
    }

    @Override
    public void unActivateInTable(JTable table) {

    }

    @Override
    public boolean isDestinationAllowed(JTable table) {

        return true;
    }



}
