/*
 * Pairs a DirectInputModel with a DirectInputTableModel built over it. activate and cleanup go
 * only to the data model, and getTableModel exposes the table model.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.model.data.DirectInputModel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.table.DirectInputTableModel;
import com.welvevia.util.table.RowEntryTableModel;

public class BussDirectInputController implements Cleaner {

    private DirectInputModel dirInputModel;

    /**
     * Declared as RowEntryTableModel but holds the DirectInputTableModel that wraps dirInputModel.
     */
    private RowEntryTableModel dirInputTableModel;

    public RowEntryTableModel getTableModel() {
        return dirInputTableModel;
    }

    public BussDirectInputController() {
        setupModels();

    }


    private void setupModels() {
        dirInputModel = new DirectInputModel();
        dirInputTableModel = new DirectInputTableModel(dirInputModel);

    }

    @Override
    public void activate() {
        dirInputModel.activate();
    }

    @Override
    public void cleanup() {
        dirInputModel.cleanup();
    }
}
