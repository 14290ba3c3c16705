/*
 * Base controller for the direct-output table. It builds a DirectOutputTableModel around its own
 * DirectOutputModel and a selection helper over that table model. It installs the table model on a
 * JTable when activated and answers whether the table's selection can act as a patch source.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.common.gui.dirop.DirOpPopupModel;
import com.welvevia.consolepc.io.model.data.DirectOutputModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.util.event.CEventListener;

import javax.swing.JTable;

public abstract class AbstractDirectOutputController extends ConnectedDestinationController {

    protected DirectOutputTableModel dirOpTableModel;
    protected DirectOutputModel dirOpModel= new DirectOutputModel();
    protected CEventListener dirOpModelListener;
    protected DirOpPopupModel directOpPopupModel;

    public DirectOutputTableModel getTableModel() {
        return dirOpTableModel;
    }

    public AbstractDirectOutputController() {
        dirOpTableModel = new DirectOutputTableModel(dirOpModel);
        tableSelection= new ConnectedDestinationTableSelection(dirOpTableModel);
    }

    @Override
    public void activateInTable(JTable inputTable) {
        inputTable.setModel(dirOpTableModel);
    }

    @Override
    public boolean isSourcePatchable(JTable inputTable) {

        // Casts the table's current model instead of using dirOpTableModel, so it relies on
        // activateInTable having installed a DirectOutputTableModel; any other model raises
        // ClassCastException.
        return ((DirectOutputTableModel)inputTable.getModel()).isSourcePatchable(inputTable.getSelectedRows(), inputTable.getSelectedColumns());

    }

}
