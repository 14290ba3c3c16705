/*
 * Sorts show tables, comparing the Last Saved column with a DateComparator and every other column
 * with TableRowSorter's normal comparator. It expects the model's column order to follow ShowCols
 * ordinals.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.util.DateComparator;

import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
* Memory Table Sorter
*/
public class BackUpRestoreMemoryTableSorter extends TableRowSorter<TableModel> {

   public BackUpRestoreMemoryTableSorter(AbstractTableModel showTableModelMediaRestore) {
       super(showTableModelMediaRestore);
   }

   @Override
   public Comparator<?> getComparator(int column) {
       // Matches on the ShowCols ordinal, so the model's column at that index must hold the saved
       // date; a fresh comparator is built on each call.
       if (column == ShowCols.LAST_SAVED.ordinal()) {
           return (new DateComparator());
       } else {
           return super.getComparator(column);
       }
   }
   
}
