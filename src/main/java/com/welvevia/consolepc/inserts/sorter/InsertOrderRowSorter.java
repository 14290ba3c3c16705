/*
 * Sorts insert-order table rows by whole list entities rather than by cell values. The model
 * wrapper returns the row's SetListEntity for every column, and one SetListComparator built over
 * the same model compares those entities, so each column sorts the same way. setModel must run
 * before the comparator is built, because the comparator is constructed from the stored
 * tableModel.
 */
package com.welvevia.consolepc.inserts.sorter;

import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.consolepc.inserts.model.table.InsertOrderTableModel;
import com.welvevia.consolepc.io.comparator.SetListComparator;

import java.util.Comparator;

import javax.swing.DefaultRowSorter;

public class InsertOrderRowSorter<M extends InsertOrderTableModel> extends DefaultRowSorter<M, Integer> {

    private final Comparator<SetListEntity> COMPARABLE_COMPARATOR;
    private M tableModel;

    public InsertOrderRowSorter(M model) {
        setModel(model);
        // Runs after setModel so that tableModel is already set when the comparator is built from
        // it.
        COMPARABLE_COMPARATOR = new SetListComparator(tableModel);
    }

    public void setModel(M model) {
        this.tableModel = model;
        setModelWrapper(new TableRowSorterModelWrapper());
    }

    public Comparator<?> getComparator(int i) {
        return COMPARABLE_COMPARATOR;
    }

    @Override
    protected boolean useToString(int column) {
        // Returning false makes the sorter hand getValueAt results, not strings, to the
        // comparator.
        return false;
    }

    private class TableRowSorterModelWrapper extends ModelWrapper<M , Integer > {

        @Override
        public M getModel() {
            return tableModel;
        }

        @Override
        public int getColumnCount() {
            return (tableModel == null) ? 0 : tableModel.getColumnCount();
        }

        @Override
        public int getRowCount() {
            return (tableModel == null) ? 0 : tableModel.getRowCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            // The column is ignored: every column yields the row's whole entity, which is what the
            // shared comparator expects.
            return tableModel.getListEntity(row);
        }

        @Override
        public Integer getIdentifier(int index) {
            return index;
        }
    }



}
