/*
 * Table model showing at most one memory: the one at memSelectionIndex in the memory list of the
 * inherited memoryModel. A caller sets the index with setMemSelectionIndex; the row count is then
 * one, and every cell request returns the label or the description of that memory. An index out of
 * range yields empty strings and an error log rather than an exception.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.AbstractMemoryTableModel;
import com.welvevia.memory.MemoryCols;
import com.welvevia.memory.MemoryModel;

import java.util.List;

public class SelectedMemTableModel extends AbstractMemoryTableModel {

    private static final long serialVersionUID = 6457636445458160364L;
    private int memSelectionIndex = -1; //no selection index

    public SelectedMemTableModel(MemoryModel memoryModel) {
        super(memoryModel);
    }

    @Override
    public int getRowCount() {
        // Zero rows while unset, otherwise exactly one; the index is not range-checked here, since
        // getValueAt does that.
        int retVal = 0;
        if (memSelectionIndex != -1) {
            retVal = 1;
        }
        return retVal;
    }

    @Override
    public Object getValueAt(int row, int column) {
        String value = "";
        // The row argument is ignored: every cell comes from the selected memory, guarded by the
        // lower bound and by the current list size.
        if ((getMemSelectionIndex() > -1) &&
                getMemSelectionIndex() < memoryModel.getMemoriesCmd().getMemList().size()) {

            MemoryObject memObject = getMemoryObject(getMemSelectionIndex());
            if (memObject == null) {
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, "Memory object is null");
                return value;
            }
            // getColumnEnum is inherited; only MEM_LBL and MEM_DESC produce text, and any other
            // column stays empty.
            MemoryCols col = getColumnEnum(column);
            if (col == MemoryCols.DEFAULT_ERROR) {
                return value;
            }
            switch (col) {
                case MEM_LBL:
                    value = memObject.getLabel().getStringData();
                    break;
                case MEM_DESC:
                    value = memObject.getDescription().getStringData();
                    break;
            }
        }

        return value;
    }

    /**
     * get selected index
     */
    public int getMemSelectionIndex() {
        return memSelectionIndex;
    }

    public void setMemSelectionIndex(int selectionIndex) {
        this.memSelectionIndex = selectionIndex;
    }

    /**
     * retrieves mem object
     */
    protected MemoryObject getMemoryObject(int row) {
        List<MemoryObject> memories = memoryModel.getMemoriesCmd().getMemList();
        if (row > -1 && row < memories.size()) {
            return memories.get(row);
        }
        // The exception is created only to log its first stack frame, which names this method, and
        // is never thrown; the caller gets null.
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
        return null;
    }

    public MemoryModel getMemoryModel() {
        return memoryModel;
    }

}
