/*
 * Remembers which column, and which direction, the user last sorted in the input table and in the
 * output table, by listening to their row sorters. The header painting code reads this state
 * through isSortingColumn and isSortAscending to decide where to draw an arrow. Both table models
 * must be set, and each table must be named "INPUT_PROTECTION_TABLE" or "OUTPUT_PROTECTION_TABLE".
 * Sort events from input columns listed as unsorted do not change the stored input state.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.consolepc.protection.input.view.InputProtectionColumn;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableModel;

public class ProtectionRowSorterListener implements RowSorterListener, SortAware {
    /**
     * Defaults reported before any sort event arrives: input column 3 ascending and output column
     * 1 ascending.
     */
    private static final int STARTING_SORT_INPUT_COLUMN = 3;
    private static final boolean STARTING_SORT_INPUT_ASC = true;
    private static final int STARTING_SORT_OUTPUT_COLUMN = 1;
    private static final boolean STARTING_SORT_OUTPUT_ASC = true;

    /**
     * Ordinals of the current settings and overwrite settings columns; sorting on these never
     * updates the stored input sort.
     */
    private List<Integer> inputUnsortedColumns;
    private TableModel inputTableModel;
    private TableModel outputTableModel;
    private int inputSortedColumn = STARTING_SORT_INPUT_COLUMN;
    private boolean inputSortAscending = STARTING_SORT_INPUT_ASC;
    private int outputSortedColumn = STARTING_SORT_OUTPUT_COLUMN;
    private boolean outputSortAscending = STARTING_SORT_OUTPUT_ASC;

    public ProtectionRowSorterListener() {
        inputUnsortedColumns = new ArrayList<Integer>();
        inputUnsortedColumns.add(InputProtectionColumn.CURRENT_SETTINGS.ordinal());
        inputUnsortedColumns.add(InputProtectionColumn.OVERWRITE_SETTINGS.ordinal());
    }

    @Override
    public void sorterChanged(RowSorterEvent e) {
        RowSorter source = e.getSource();
        if (source.getModel().equals(inputTableModel)) {
            if (e.getType().equals(RowSorterEvent.Type.SORT_ORDER_CHANGED)) {
                List<RowSorter.SortKey> sortKeyList = source.getSortKeys();
                // The keys are walked in order, so with several keys the last one that is not
                // excluded wins; for example, keys for column 5 ascending and then column 2
                // descending leave column 2 descending stored.
                for (RowSorter.SortKey key : sortKeyList) {
                    if (inputUnsortedColumns.contains(key.getColumn())) {
                        // don't update our sorting details if they are trying to sort on the current or overwrite settings columns
                        continue;
                    }

                    inputSortedColumn = key.getColumn();
                    inputSortAscending = key.getSortOrder() == SortOrder.ASCENDING;

                    if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                        WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Changed sort order of column " + inputSortedColumn + " to ascending = " + inputSortAscending);
                    }
                }
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                    WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Number of sort keys : " + sortKeyList.size());
                }
            }
        } else if (source.getModel().equals(outputTableModel)) {
            if (e.getType().equals(RowSorterEvent.Type.SORT_ORDER_CHANGED)) {
                List<RowSorter.SortKey> sortKeyList = source.getSortKeys();
                // Output columns have no exclusion list, so every key overwrites the stored state
                // and the last key wins.
                for (RowSorter.SortKey key : sortKeyList) {
                    outputSortedColumn = key.getColumn();
                    outputSortAscending = key.getSortOrder() == SortOrder.ASCENDING;

                    if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                        WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Changed sort order of column " + outputSortedColumn + " to ascending = " + outputSortAscending);
                    }
                }
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
                    WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "Number of sort keys : " + sortKeyList.size());
                }
            }
        } else {
            WelveviaLogger.warn(LoggingCategory.IO_PROTECTION, "Unrecognized source for ProtectionRowSorterListener");
        }
    }

    public void setInputTableModel(TableModel inputTableModel) {
        this.inputTableModel = inputTableModel;
    }

    public void setOutputTableModel(TableModel outputTableModel) {
        this.outputTableModel = outputTableModel;
    }

    @Override
    public boolean isSortingColumn(int colIndex, JTable table) {
        boolean result = false;
        if (table.getName().equals("INPUT_PROTECTION_TABLE")) {
            if (inputUnsortedColumns.contains(colIndex)) {
                result = false;
            } else {
                if (inputSortedColumn == colIndex) {
                    result = true;
                }
            }
        }

        if (table.getName().equals("OUTPUT_PROTECTION_TABLE")) {
            if (outputSortedColumn == colIndex) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean isSortAscending(int colIndex, JTable table) {
        // Returns false both for a descending sort and for a column that is not the sorted one, so
        // callers check isSortingColumn first.
        boolean result = false;
        if (table.getName().equals("INPUT_PROTECTION_TABLE")) {
            if (inputSortedColumn == colIndex) {
                result = inputSortAscending;
            }
        }

        if (table.getName().equals("OUTPUT_PROTECTION_TABLE")) {
            if (outputSortedColumn == colIndex) {
                result = outputSortAscending;
            }
        }
        return result;
    }
}
