package com.welvevia.util.table;

import javax.swing.JTable;

public class TableUtils {

  /**
   * Converts the selected rows in the JTable (view row indexes) into
   * to model row indexes.
   * @param table the JTable to query for selected rows.
   * @return an int[] with the rows converted
   */
  public static int[] convertRowsToModel(JTable table){
    // Selected indices are in view order. They must be converted whenever a row sorter reorders or
    // filters the view.
    int[] selectedValues = table.getSelectedRows();

    int[] convertedRows = new int[selectedValues.length];

    for(int j=0;j<selectedValues.length;j++)
    {
      convertedRows[j] = table.convertRowIndexToModel(selectedValues[j]);
    }
    
    return convertedRows;
  }

}
