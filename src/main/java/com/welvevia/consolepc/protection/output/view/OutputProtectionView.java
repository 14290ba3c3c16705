/*
 * Shows the output protection table in a scroll pane and keeps it sortable. init builds the table
 * on the injected table model, sets fixed column widths from OutputProtectionColumn and hooks the
 * injected row sorter listener into the table's sorter. It then registers this view with the
 * injected ProtectionView, which can call doDefaultSort. The table model, the listener and the
 * protection view must all be set before init.
 */
package com.welvevia.consolepc.protection.output.view;

import com.welvevia.consolepc.protection.combined.view.ProtectionRowSorterListener;
import com.welvevia.consolepc.protection.combined.view.ProtectionScrollTable;
import com.welvevia.consolepc.protection.combined.view.ProtectionTable;
import com.welvevia.consolepc.protection.combined.view.ProtectionView;
import com.welvevia.consolepc.protection.combined.view.SortAware;
import com.welvevia.consolepc.protection.combined.view.SortableView;

import java.awt.BorderLayout;

import javax.swing.DefaultRowSorter;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableColumn;

public class OutputProtectionView extends JPanel implements SortableView {
    public static final String OUTPUT_TABLE_NAME = "OUTPUT_PROTECTION_TABLE";
    private OutputProtectionTableModel outputProtectionTableModel;
    private ProtectionScrollTable protectionScrollTable;
    private RowSorterListener rowSorterListener;
    private ProtectionView protectionView;

    public OutputProtectionView() {
    }

    /**
     * The table must exist before the sorter is set up, because setupSorter takes the sorter from
     * it.
     */
    public void init() {
        JTable table = setupTable();
        setupSorter(table);

        // Register with the protection view as a sortable view.
        protectionView.addSortableView(this);
    }

    public OutputProtectionTableModel getOutputProtectionTableModel() {
        return outputProtectionTableModel;
    }

    public void setOutputProtectionTableModel(OutputProtectionTableModel outputProtectionTableModel) {
        this.outputProtectionTableModel = outputProtectionTableModel;
    }

    public void setRowSorterListener(RowSorterListener rowSorterListener) {
        this.rowSorterListener = rowSorterListener;
    }

    public void setProtectionView(ProtectionView protectionView) {
        this.protectionView = protectionView;
    }

    public void doDefaultSort() {
        // The listener must implement SortAware here, and setupTable also casts it to
        // ProtectionRowSorterListener; otherwise these casts throw ClassCastException.
        SortAware sortAware = (SortAware) rowSorterListener;
        final int targetColIndex = OutputProtectionColumn.PROTECTED_DESTINATION.ordinal();

        // The sort order is toggled only when column 3, PROTECTED_DESTINATION, is not sorted or is
        // sorted descending. In either case the column ends up ascending, and an existing
        // ascending sort is left alone.
        if (!sortAware.isSortingColumn(targetColIndex, protectionScrollTable.getTable()) || (sortAware
                .isSortingColumn(targetColIndex, protectionScrollTable.getTable()) && !sortAware
                .isSortAscending(targetColIndex,
                        protectionScrollTable.getTable()))) {
            protectionScrollTable.getTable().getRowSorter().toggleSortOrder(targetColIndex);
        }
    }

    private JTable setupTable() {
        protectionScrollTable = new ProtectionScrollTable();
        protectionScrollTable.setTableModel(outputProtectionTableModel);
        setLayout(new BorderLayout());
        add(protectionScrollTable, BorderLayout.CENTER);

        ProtectionTable table = protectionScrollTable.getTable();
        table.setName(OUTPUT_TABLE_NAME);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowSorterListener((ProtectionRowSorterListener) rowSorterListener);

        setColumnWidths(table);

        return table;
    }

    private void setColumnWidths(JTable table) {
        for (OutputProtectionColumn col : OutputProtectionColumn.values()) {
            // The column index is the constant's ordinal, so the enum order must match the model's
            // column order. Each width is fixed and the column cannot be resized.
            TableColumn currentCol = table.getColumnModel().getColumn(col.ordinal());
            currentCol.setPreferredWidth(col.getColumnWidth());
            currentCol.setMinWidth(col.getColumnWidth());
            currentCol.setResizable(false);
        }
    }

    private void setupSorter(JTable table) {
        // This casts to DefaultRowSorter, so the table must already carry one.
        DefaultRowSorter<?, ?> sorter = (DefaultRowSorter<?, ?>) table.getRowSorter();
        // The rows are sorted again when they are updated, for example after a tick box is edited.
        sorter.setSortsOnUpdates(true);
        sorter.addRowSorterListener(rowSorterListener);
        // Only one sort key is kept, which fits doDefaultSort checking a single column.
        sorter.setMaxSortKeys(1);
    }
}
