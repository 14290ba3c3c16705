/*
 * Shows a single memory, chosen by a selection index fixed at construction, in a one-row table
 * built on SelectedMemTableModel. The row asked for never picks the memory; the index is looked up
 * in the current memories command on each call.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MemoriesCmd;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryModel;

/**
 * Current Selected Memories Table Model, only one memory at a time.
 */
public class CurrentSelectedMemoryTableModel extends SelectedMemTableModel {

    private static final long serialVersionUID = 7707799673581102772L;

    public CurrentSelectedMemoryTableModel(MemoryModel memoryModel, int currentMemIndex) {
      super(memoryModel);
      setMemSelectionIndex(currentMemIndex);
    }
  
    @Override
    protected MemoryObject getMemoryObject(int row) {
        // Only the selection index chooses the memory returned below; the superclass result is not
        // used.
        super.getMemoryObject(row);

        // A blank MemoryObject is returned when there is no memories command, the index is -1, or
        // the index is past the list.
        MemoryObject retObj = new MemoryObject();
        MemoriesCmd memoriesCmd = getMemoryModel().getMemoriesCmd();

        
        if (memoriesCmd != null) {
            int index = getMemSelectionIndex();
            if (index != -1) {
                // For example, index 4 with 3 memories is out of range, so it is logged as a
                // MISMATCH_DATA error and the blank object is kept.
                if (index < getMemoryModel().getMemoriesCmd().getMemList().size()) {
                    retObj = getMemoryModel().getMemoriesCmd().getMemList().get(index);
                } else {
                    IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                    WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                }
            }
        }
        return retObj;
    }

    /**
     * {@inheritDoc}
     *
     * Always has a single row.
     */
    @Override
    public int getRowCount() {
        return 1;
    }
}
