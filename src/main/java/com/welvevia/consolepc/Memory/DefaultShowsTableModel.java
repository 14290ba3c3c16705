/*
 * Presents the default shows held by a MemoryModel as a Swing table, one row per ShowObject in
 * getDefaultShows().getShowList(), with columns taken in order from the ShowCols constants.
 * getValueAt resolves the column through getColumnEnum and then picks the matching ShowObject
 * field. A bad column or row index does not throw. It is logged under MISMATCH_DATA, and the
 * method falls back to DEFAULT_ERROR or an empty string. getColumnWidth serves the AutoColumnWidth
 * contract from the same column lookup.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.samplerate.SampleRate;

import javax.swing.table.AbstractTableModel;

public class DefaultShowsTableModel extends AbstractTableModel implements AutoColumnWidth  {

   private static final long serialVersionUID = 8812968410242019909L;

   private MemoryModel memoryModel;

   /**
    * @param memoryModel
    */
   public DefaultShowsTableModel(MemoryModel memoryModel) {
      this.memoryModel = memoryModel;
   }

   @Override
   public int getColumnCount() {
      // The last ShowCols constant is never exposed as a column; with seven constants, for
      // example, the table reports six columns.
      return ShowCols.values().length-1;
   }

   ShowCols getColumnEnum(int columnIndex) {
      if (columnIndex < getColumnCount()) {
         return ShowCols.values()[columnIndex];
      }
      // The exception is never thrown; it is built only so its first stack frame, which points at
      // this method, can be logged before DEFAULT_ERROR is returned in place of a real column.
      IndexOutOfBoundsException ioobe = new IndexOutOfBoundsException();
      WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, ioobe.getStackTrace()[0]);
      return ShowCols.DEFAULT_ERROR;
   }

   @Override
   public String getColumnName(int col) {
      if (col < getColumnCount()) {
         return ShowCols.values()[col].toString();
      }
      IndexOutOfBoundsException ioobe = new IndexOutOfBoundsException();
      WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, ioobe.getStackTrace()[0]);
      return ShowCols.DEFAULT_ERROR.toString();
   }


   @Override
   public int getRowCount() {
      int retVal = 0;
      // No default shows loaded gives zero rows rather than an exception.
      if (memoryModel.getDefaultShows() != null) {
         retVal = memoryModel.getDefaultShows().getShowList().size();
      }
      return retVal;
   }

   public Object getColumnWidth(int columnIndex) {
      // An out-of-range index yields DEFAULT_ERROR's width, after the lookup logs the mismatch.
      ShowCols colValue = getColumnEnum(columnIndex);
      return colValue.getColWidth();
   }

   @Override
   public Object getValueAt(int row, int column) {
      String value = "";
      if (memoryModel.getDefaultShows() != null) {
         ShowObject showObject = null;
         // A row at or past the list size is logged and rendered as an empty cell instead of
         // letting List.get throw.
         if (row >= memoryModel.getDefaultShows().getShowList().size()) {
            IndexOutOfBoundsException ioobe = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, ioobe.getStackTrace()[0]);
            return value;
         }
         showObject = memoryModel.getDefaultShows().getShowList().get(row);
         if (showObject == null) {
            return value;
         }
         ShowCols col = getColumnEnum(column);
         if (col == ShowCols.DEFAULT_ERROR) {
            return value;
         }
         // DEFAULT_ERROR was filtered out above, so any constant not handled here leaves the cell
         // as the empty string.
         switch (col) {
         case CLIENT_LBL:
            value = showObject.getClient().getStringData();
            break;
         case SERIES_LBL:
            value = showObject.getSeries().getStringData();
            break;
         case SHOW_LBL:
            value = showObject.getName().getStringData();
            break;
         case SAMPLE_RATE:
            // The numeric sample rate is mapped back to its SampleRate entry so the cell shows
            // that entry's display name.
            value = SampleRate.getBySampleRate(showObject.getSampleRate().getValue()).getName();
            break;
         case LAST_SAVED:
            value = showObject.getDate().getStringData();
            break;
         case SHOW_DESC:
            value = showObject.getDescription().getStringData();
            break;
         }
      }
      return value;
   }
}
