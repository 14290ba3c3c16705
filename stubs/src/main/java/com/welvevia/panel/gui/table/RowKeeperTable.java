/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A JTable that, for a RowKeeper model that asks for it, selects the same rows again after each
 * model update (an update otherwise clears the selection).
 */
public class RowKeeperTable extends JTable {

    /** The last row selection made by the user (not by an update), in model rows; null for none. */
    private int[] storedSelection;
    private boolean updating;
    private ListSelectionListener storeListener;

    public RowKeeperTable() {
        super();
        installStoreListener();
    }

    public RowKeeperTable(TableModel model) {
        super(model);
        installStoreListener();
    }

    private void installStoreListener() {
        storeListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!updating && !e.getValueIsAdjusting()) {
                    storeSelection();
                }
            }
        };
        getSelectionModel().addListSelectionListener(storeListener);
    }

    @Override
    public void setSelectionModel(ListSelectionModel newModel) {
        if (storeListener != null && getSelectionModel() != null) {
            getSelectionModel().removeListSelectionListener(storeListener);
        }
        super.setSelectionModel(newModel);
        if (storeListener != null) {
            newModel.addListSelectionListener(storeListener);
        }
    }

    private void storeSelection() {
        int[] rows = getSelectedRows();
        if (rows.length == 0) {
            // the user cleared the selection: nothing to select again
            storedSelection = null;
            return;
        }
        int[] modelRows = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            modelRows[i] = convertRowIndexToModel(rows[i]);
        }
        storedSelection = modelRows;
    }

    /**
     * Forgets the stored selection, so the next update does not select it again.
     */
    public void clearStoredSelection() {
        storedSelection = null;
    }

    private boolean isMaintainSelection() {
        TableModel model = getModel();
        return model instanceof RowKeeper && ((RowKeeper) model).isMaintainSelection();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        updating = true;
        try {
            super.tableChanged(e);
            if (storedSelection != null && isMaintainSelection()) {
                restoreSelection();
            }
        } finally {
            updating = false;
        }
    }

    private void restoreSelection() {
        int modelRows = getModel().getRowCount();
        ListSelectionModel selection = getSelectionModel();
        selection.setValueIsAdjusting(true);
        try {
            for (int modelRow : storedSelection) {
                if (modelRow < modelRows) {
                    int viewRow = convertRowIndexToView(modelRow);
                    if (viewRow >= 0) {
                        selection.addSelectionInterval(viewRow, viewRow);
                    }
                }
            }
        } finally {
            selection.setValueIsAdjusting(false);
        }
    }
}
