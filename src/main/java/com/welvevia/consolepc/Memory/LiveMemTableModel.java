/*
 * Table model showing at most one row, the memory currently loaded in the MemoryModel, with its
 * label and description. Column lookup comes from AbstractMemoryTableModel's getColumnEnum.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.memory.AbstractMemoryTableModel;
import com.welvevia.memory.MemoryCols;
import com.welvevia.memory.MemoryModel;

public class LiveMemTableModel extends AbstractMemoryTableModel {

   private static final long serialVersionUID = 4344427839529540330L;



   /**
    * @param memoryModel
    */
   public LiveMemTableModel(MemoryModel memoryModel) {
      super(memoryModel );
   }

   @Override
   public int getRowCount() {
      int retVal = 0;
      // The single row exists only when both the memories command and a current memory are
      // present; otherwise the table is empty.
      if (memoryModel.getMemoriesCmd() != null &&
            memoryModel.getCurrentMem() != null) {
         retVal = 1;
      }
      return retVal;
   }

   @Override
   public Object getValueAt(int row, int column) {
      String value = "";
      MemoryCols col = getColumnEnum(column);
      if (col == MemoryCols.DEFAULT_ERROR) {
         return value;
      }
      // The row argument is ignored because the model never has more than one row.
      MemoryObject memObject = memoryModel.getCurrentMem();
      switch (col) {
      case MEM_LBL:
         value = memObject.getLabel().getStringData();
         break;
      case MEM_DESC:
         value = memObject.getDescription().getStringData();
         break;
      }
      return value;
   }
}
