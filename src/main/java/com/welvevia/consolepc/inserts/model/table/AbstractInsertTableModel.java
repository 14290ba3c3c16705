/*
 * Base Swing table model that holds insert list entities sorted by set id, then set position, then
 * insert id. A ReentrantLock guards the list, so that updateEntities swapping it in does not
 * interleave with row counts, row lookups or row reads. Subclasses supply the columns and cell
 * values and read rows through getInsertAtRow.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.panel.gui.table.AutoColumnWidth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractInsertTableModel extends AbstractTableModel implements AutoColumnWidth, Comparator<InsertListEntity> {
    private static final long serialVersionUID = -3767542942100883812L;

    /**
     * The list is replaced whole rather than edited, and every read in this class takes
     * modelUpdateLock first.
     */
    protected List<InsertListEntity> listEntities = new ArrayList<InsertListEntity>();
    private final ReentrantLock modelUpdateLock = new ReentrantLock();

    public void updateEntities(ADVInsertListType currentList) {
        modelUpdateLock.lock();
        try {
            // A null list gives an empty table rather than an error.
            if (currentList == null) {
                listEntities = new ArrayList<InsertListEntity>();
            }
            else {
                // The entities are copied into a new list before sorting, so the caller's list
                // keeps its own order. The sort uses this class's compare.
                listEntities = new ArrayList<InsertListEntity>(currentList.getListEntities());
                Collections.sort(listEntities, this);
            }
        }
        finally {
            modelUpdateLock.unlock();
        }
        // The change event is fired after the lock is released, so listeners that read the model
        // back do so outside the locked section.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        modelUpdateLock.lock();
        try {
            return listEntities.size();
        }
        finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * Linear scan using equals. It returns the index of the first match, or -1 when nothing
     * matches or the list is empty.
     */
    public int getRowForListEntity(InsertListEntity listEntityToMatch) {
        int row = -1;
        modelUpdateLock.lock();
        try {
            for (int index = 0; index < listEntities.size(); index++) {
                InsertListEntity entity = listEntities.get(index);
                if (entity.equals(listEntityToMatch)) {
                    row = index;
                    break;
                }
            }
        }
        finally {
            modelUpdateLock.unlock();
        }
        return row;
    }

    protected InsertListEntity getInsertAtRow(int rowIndex) {
        modelUpdateLock.lock();
        try {
            // An out-of-range index returns null instead of throwing.
            if (rowIndex <= -1 || rowIndex >= listEntities.size()) {
                return null;
            }
            return listEntities.get(rowIndex);
        }
        finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * Orders hierarchically. Set ID, then Set pos, then insert id
     */
    @Override
    public int compare(InsertListEntity entity1, InsertListEntity entity2) {
        int set1 = entity1.getInsertSetId();
        int set2 = entity2.getInsertSetId();

        // Uses plain differences. For example, set 2 against set 5 gives -3, so set 2 sorts first.
        // Entities (set 1, pos 3, id 7) and (1, 3, 4) tie on set and position, and 7 - 4 = 3 puts
        // the second one first.
        int setCompare = set1 - set2;
        if (setCompare == 0) {
            //same set
            int pos1 = entity1.getInsertSetPos();
            int pos2 = entity2.getInsertSetPos();
            int posCompare = pos1 - pos2;
            if (posCompare == 0) {
                //equal position in set
                int portID1 = entity1.getInsertId();
                int portID2 = entity2.getInsertId();
                return portID1 - portID2;
            }
            return posCompare;
        }
        return setCompare;
    }
}
