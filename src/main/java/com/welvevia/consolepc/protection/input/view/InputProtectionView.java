/*
 * Shows the input protection table. init wraps the supplied table model in a
 * ProtectionScrollTable, fixes the column widths, configures the row sorter and registers this
 * view with ProtectionView as a SortableView. The table model, row sorter listener and protection
 * view must all be set before init. The listener must be both a ProtectionRowSorterListener and a
 * SortAware, because it is cast to each. doDefaultSort uses that listener to bring the table to an
 * ascending sort on the shared resource column.
 */
package com.welvevia.consolepc.protection.input.view;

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

public class InputProtectionView extends JPanel implements SortableView {

    public static final String INPUT_TABLE_NAME = "INPUT_PROTECTION_TABLE";
    private InputProtectionTableModel inputProtectionTableModel;
    private ProtectionScrollTable protectionScrollTable;
    private RowSorterListener rowSorterListener;
    private ProtectionView protectionView;


    /**
     * All dependencies should be setup at this point.
     */
    public void init() {
        JTable table = setupTable();
        setupSorter(table);
        // Registration comes last, so that a later doDefaultSort call finds the table and sorter
        // already built.
        protectionView.addSortableView(this);
    }

    public InputProtectionTableModel getInputProtectionTableModel() {
        return inputProtectionTableModel;
    }

    public void setInputProtectionTableModel(InputProtectionTableModel inputProtectionTableModel) {
        this.inputProtectionTableModel = inputProtectionTableModel;
    }

    public void setRowSorterListener(RowSorterListener rowSorterListener) {
        this.rowSorterListener = rowSorterListener;
    }
    
    public void setProtectionView(ProtectionView protectionView) {
        this.protectionView = protectionView;
    }

    @Override
    public void doDefaultSort() {
        SortAware sortAware = ((SortAware)rowSorterListener);
        int targetColIndex = InputProtectionColumn.SHARED_RESOURCE.ordinal();
        // Toggles only when the column is not the sort column or is sorted descending. An unsorted
        // table or a descending sort becomes ascending after one toggle. An ascending sort is left
        // alone, because toggling would flip it to descending.
        if((!sortAware.isSortingColumn(targetColIndex, protectionScrollTable.getTable())) ||
            (sortAware.isSortingColumn(targetColIndex, protectionScrollTable.getTable()) && (!sortAware.isSortAscending(targetColIndex, protectionScrollTable.getTable())))){//toggle to ascending sort
            protectionScrollTable.getTable().getRowSorter().toggleSortOrder(targetColIndex);            
        }
        
    }


    /**
     * Sets up the table according to the requirements.
     * 
     * 
     * @return the created JTable.
     */
    private JTable setupTable() {
        protectionScrollTable = new ProtectionScrollTable();
        protectionScrollTable.setTableModel(inputProtectionTableModel);
        setLayout(new BorderLayout());
        add(protectionScrollTable,BorderLayout.CENTER);

        ProtectionTable table = protectionScrollTable.getTable();
        table.setName(INPUT_TABLE_NAME);
        table.getTableHeader().setReorderingAllowed(false);
        // The listener is cast here and in doDefaultSort, so it must implement both
        // ProtectionRowSorterListener and SortAware.
        table.setRowSorterListener((ProtectionRowSorterListener)rowSorterListener);

        // SHARED_WITH holds a List of names, so it gets its own multi-line renderer instead of the
        // default.
        table.getColumnModel().getColumn(InputProtectionColumn.SHARED_WITH.ordinal()).setCellRenderer(new StyleMultiLineTableCellRenderer());
        setColumnWidths(table);
        return table;
    }


    private void setColumnWidths(JTable table) {
        
        for (InputProtectionColumn col : InputProtectionColumn.values()) {
            // The ordinal serves as the view column index, which holds because header reordering
            // is disabled above. Minimum and preferred widths are equal and resizing is off, so
            // the widths stay fixed at 80 + 110 + 110 + 170 + 170 + 170 = 810 pixels.
            TableColumn currentCol = table.getColumnModel().getColumn(col.ordinal());
            currentCol.setPreferredWidth(col.getColumnWidth());
            currentCol.setMinWidth(col.getColumnWidth());
            currentCol.setResizable(false);
        }
    }


    private void setupSorter(JTable table) {
        // The cast requires the table's sorter to be a DefaultRowSorter; otherwise it throws
        // ClassCastException.
        DefaultRowSorter<?, ?> sorter = (DefaultRowSorter<?, ?>)table.getRowSorter();
        // Re-sorts after row updates, such as those fired when a selection check box is toggled.
        sorter.setSortsOnUpdates(true);
        sorter.addRowSorterListener(rowSorterListener);
        // With one sort key, sorting by a new column replaces the previous order instead of adding
        // a secondary key.
        sorter.setMaxSortKeys(1);
        // The two settings columns are excluded, so clicking their headers does not sort.
        sorter.setSortable(InputProtectionColumn.CURRENT_SETTINGS.ordinal(), false);
        sorter.setSortable(InputProtectionColumn.OVERWRITE_SETTINGS.ordinal(), false);
    }

}
