/*
 * Base for controllers whose tables use a ConnectedDestinationTableSelection. Subclasses must set
 * tableSelection in their constructor, because tableSelectionChanged forwards to it; by default,
 * unActivateInTable does nothing.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;

import javax.swing.JTable;

public abstract class  ConnectedDestinationController implements ActivableController, Cleaner {

    protected ConnectedDestinationTableSelection tableSelection;

    public void tableSelectionChanged(AutoWidthTable table)  {
        tableSelection.tableSelectionChanged(table);
    }

    public abstract boolean isSourcePatchable(JTable inputTable);

    @Override
    public void unActivateInTable(JTable table) {

    }
}
