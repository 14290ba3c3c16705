/*
 * Sorts a port-order table by giving the same SetListEntity comparator to every column. The inner
 * wrapper's getValueAt ignores the column and returns the model's list entity for the row, so
 * every column compares rows by that entity. With useToString returning false, DefaultRowSorter
 * passes those raw entities to the comparator instead of their strings.
 */
package com.welvevia.consolepc.io.sorter;

import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.consolepc.io.comparator.SetListComparator;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortOrderTableModel;

import java.util.Comparator;

import javax.swing.DefaultRowSorter;

public class PortOrderRowSorter<M extends PortOrderTableModel> extends DefaultRowSorter<M, Integer> {
    private M tableModel;
    private Comparator<SetListEntity> COMPARABLE_COMPARATOR;

    public PortOrderRowSorter(M model) {
        // The comparator is built from the constructor's model only; a later setModel call swaps
        // the wrapper but keeps the old comparator.
        setModel(model);
        COMPARABLE_COMPARATOR = new SetListComparator(model);
    }

    public void setModel(M model) {
        this.tableModel = model;
        setModelWrapper(new TableRowSorterModelWrapper());
    }

    @Override
    public Comparator<?> getComparator(int column) {
        return COMPARABLE_COMPARATOR;
    }

    @Override
    protected boolean useToString(int column) {
        return false;
    }

    private class TableRowSorterModelWrapper extends ModelWrapper<M, Integer> {
        @Override
        public M getModel() {
            return tableModel;
        }

        @Override
        public int getColumnCount() {
            // A null model reports zero rows and columns, so the sorter has nothing to sort.
            return tableModel == null ? 0 : tableModel.getColumnCount();
        }

        @Override
        public int getRowCount() {
            return tableModel == null ? 0 : tableModel.getRowCount();
        }

        @Override
        public Object getValueAt(int row, int column) {
            return tableModel.getListEntity(row);
        }

        @Override
        public Integer getIdentifier(int index) {
            // Column identifiers are just the column indexes.
            return index;
        }
    }
}
