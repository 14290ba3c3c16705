/*
 * Lets views ask a table's sorter whether, and how, a column is sorted.
 */
package com.welvevia.consolepc.protection.combined.view;

import javax.swing.JTable;

public interface SortAware {

    boolean isSortingColumn(int colIndex, JTable table);
    boolean isSortAscending(int colIndex, JTable table);

}
