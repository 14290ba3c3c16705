package com.welvevia.consolepc.io.sorter;

import java.util.Collections;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

import com.welvevia.consolepc.io.model.table.SortableModel;

/**
 * The sorter of port tables whose rows come in groups (a port spans one row per leg): the rows
 * are not reordered by the table but by the model itself, which keeps each group together. A
 * click on a sortable column header orders the model by that column, ascending first and then
 * alternating; the header shows the order. View and model rows are the same.
 */
public class MultiSpanTableRowSorter extends RowSorter<SortableModel> {

    private final SortableModel model;
    private List<SortKey> sortKeys = Collections.emptyList();

    public MultiSpanTableRowSorter(SortableModel model) {
        this.model = model;
    }

    @Override
    public SortableModel getModel() {
        return model;
    }

    @Override
    public void toggleSortOrder(int column) {
        if (column < 0 || column >= model.getColumnCount() || !model.isColumnSortable(column)) {
            return;
        }
        SortOrder order = SortOrder.ASCENDING;
        if (!sortKeys.isEmpty() && sortKeys.get(0).getColumn() == column
                && sortKeys.get(0).getSortOrder() == SortOrder.ASCENDING) {
            order = SortOrder.DESCENDING;
        }
        setSortKeys(Collections.singletonList(new SortKey(column, order)));
    }

    @Override
    public void setSortKeys(List<? extends SortKey> keys) {
        List<SortKey> old = sortKeys;
        if (keys == null || keys.isEmpty()) {
            sortKeys = Collections.emptyList();
        } else {
            SortKey key = keys.get(0);
            sortKeys = Collections.singletonList(key);
            if (key.getSortOrder() != SortOrder.UNSORTED) {
                model.orderModel(key.getColumn(), key.getSortOrder());
            }
        }
        if (!sortKeys.equals(old)) {
            fireSortOrderChanged();
        }
    }

    @Override
    public List<? extends SortKey> getSortKeys() {
        return sortKeys;
    }

    /** Stops ordering: the model keeps its own order and the header shows none. */
    public void disableSorting() {
        model.disableSorting();
        if (!sortKeys.isEmpty()) {
            sortKeys = Collections.emptyList();
            fireSortOrderChanged();
        }
    }

    @Override
    public int convertRowIndexToModel(int index) {
        checkRow(index);
        return index;
    }

    @Override
    public int convertRowIndexToView(int index) {
        checkRow(index);
        return index;
    }

    private void checkRow(int index) {
        if (index < 0 || index >= model.getRowCount()) {
            throw new IndexOutOfBoundsException("Row " + index + " of " + model.getRowCount());
        }
    }

    @Override
    public int getViewRowCount() {
        return model.getRowCount();
    }

    @Override
    public int getModelRowCount() {
        return model.getRowCount();
    }

    @Override
    public void modelStructureChanged() {
        sortKeys = Collections.emptyList();
    }

    @Override
    public void allRowsChanged() {
        // the model keeps its order
    }

    @Override
    public void rowsInserted(int firstRow, int endRow) {
        // the model keeps its order
    }

    @Override
    public void rowsDeleted(int firstRow, int endRow) {
        // the model keeps its order
    }

    @Override
    public void rowsUpdated(int firstRow, int endRow) {
        // the model keeps its order
    }

    @Override
    public void rowsUpdated(int firstRow, int endRow, int column) {
        // the model keeps its order
    }
}
