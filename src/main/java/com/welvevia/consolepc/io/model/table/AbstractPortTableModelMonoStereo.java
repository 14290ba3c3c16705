/*
 * Keeps two lists of one port list: listEntities holds every leg, and lHsListEntities holds one
 * entry per stereo pair and supplies the rows when the view is Stereo. updateEntities copies the
 * incoming items and drops the other leg of each pair from the pair list. For Track Outputs and
 * Main Outputs it then fires a data change; for other lists it calls sort, which orders both lists
 * and fires the event. Every list access shown takes modelUpdateLock.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The type Abstract port table model mono stereo.
 */
public abstract class AbstractPortTableModelMonoStereo extends AbstractPortTableModel {

	/**
     * The L hs list entities.
     */
    protected List<ListEntity> lHsListEntities = new ArrayList<ListEntity>();

	@Override
	public void updateEntities(IOList currentList) {
        // Released on one of three paths: before firing in the null and Track/Main branches,
        // inside sort for other lists, or in the finally block if still held.
        modelUpdateLock.lock();

        try {

            if (currentList == null) {
                listEntities = new ArrayList<ListEntity>();
                // Both lists are emptied, so either view shows zero rows.
                lHsListEntities = new ArrayList<ListEntity>();
                // Released before firing, so listeners reading rows through the locked getters do
                // not run under this thread's hold.
                modelUpdateLock.unlock();
                fireTableDataChanged();
            }
            else {

                listEntities = new ArrayList<ListEntity>(currentList.getListItems());

                // Starts as a full copy and has paired legs removed below. The loop iterates over
                // listEntities, so those removals do not disturb it.
                lHsListEntities = new ArrayList<ListEntity>();
                lHsListEntities.addAll(listEntities);

                for (ListEntity entry : listEntities) {
					if (entry.getPortDesc().hasPair()) {
                        // Only a leg still present in the pair list removes its partner, so the
                        // first leg met survives. For L paired with R, L removes R; R later finds
                        // itself gone and removes nothing.
                        if (lHsListEntities.contains(entry)) {
                            removeEntity(entry.getPortDesc().getPortOtherLegId());
                        }
                    }
                }
				if ("Track Outputs".equals(currentList.getName()) || "Main Outputs".equals(currentList.getName())) {
					modelUpdateLock.unlock();
					fireTableDataChanged();
				} else {
					// sort locks again, sorts both lists, and releases both its own hold and the
					// one taken above before firing, so the finally block finds no hold.
					sort(sortOrder);
				}
            }

        } finally {
            // Unlocks only if no earlier path already released the hold.
            if (modelUpdateLock.isHeldByCurrentThread() && modelUpdateLock.isLocked()) {
                modelUpdateLock.unlock();
            }
        }
	}

	@Override
	public void sort(SortOrder sortOrder) {
		modelUpdateLock.lock();
		try {
			this.sortOrder = sortOrder;
			// Both lists get the same comparator, so the pair view keeps the same order as the
			// full view.
			if (sortOrder == SortOrder.Alpha) {
				Collections.sort(listEntities, sortAlpha);
				Collections.sort(lHsListEntities, sortAlpha);
			}
			else {
				Collections.sort(listEntities, sortNumeric);
				Collections.sort(lHsListEntities, sortNumeric);
			}
		} finally {
			modelUpdateLock.unlock();
		}

        // Drops a remaining hold from an enclosing updateEntities call, so the event below fires
        // with the lock free.
        if (modelUpdateLock.isHeldByCurrentThread()) {
            modelUpdateLock.unlock();
        }

        fireTableDataChanged();

	}

	/**
     * Returns the number of rows, counting pairs in stereo view.
     */
    @Override
    public int getRowCount() {

        modelUpdateLock.lock();

        try {
            List<ListEntity> lst = viewAsPairs() ? lHsListEntities : listEntities;
            return lst.size();
        }
        finally {
            modelUpdateLock.unlock();
        }

    }

    @Override
    public abstract RemotePortID getPortIDAtRowCol(int row, int col);

	/**
     * Returns the Generic PortDescriptor at the requested row.
     * 
     * @param rowIndex
     *            the row index
     * @return port at row
     */
	public GenericPortDescriptor getEditablePortAtRow(int rowIndex) {

		modelUpdateLock.lock();

		try{
			// Returns null whenever either list is empty, whichever view is active.
			if (lHsListEntities.isEmpty() || listEntities.isEmpty())return null;
			if (viewAsPairs()) {
				// Stereo rows index the pair list and other views index the full list. Indices out
				// of range give null.
				if (rowIndex > -1 && rowIndex < lHsListEntities.size()) {
                   return lHsListEntities.get(rowIndex).getPortDesc();
                }
				return null;
			} else {
				if (rowIndex > -1 && rowIndex < listEntities.size()) {
                   return listEntities.get(rowIndex).getPortDesc();
                }
				return null;
			}
		} finally{
			modelUpdateLock.unlock();
		}

	}

	/**
	 * Returns the ListEntity at the requested row.
	 *
	 * @param rowIndex
     *            the row index
	 * @return list entity at row
	 */
	public ListEntity getEditableListEntityAtRow(int rowIndex) {

		modelUpdateLock.lock();

		try{
			// Same empty-list and range rules as getEditablePortAtRow, but returns the entity
			// instead of its port descriptor.
			if (lHsListEntities.isEmpty() || listEntities.isEmpty())return null;
			if (viewAsPairs()) {
				if (rowIndex > -1 && rowIndex < lHsListEntities.size()) {
					return lHsListEntities.get(rowIndex);
				}
				return null;
			} else {
				if (rowIndex > -1 && rowIndex < listEntities.size()) {
					return listEntities.get(rowIndex);
				}
				return null;
			}
		} finally{
			modelUpdateLock.unlock();
		}

	}


	/**
	 * True only for the Stereo view; any other view, null included, reads the full list.
	 */
	protected boolean viewAsPairs() {
		return DeskConstants.IOView.Stereo.equals(getView());
	}

    /**
     * Orders by port set ID, then position within the set, then port index, each as a difference.
     * Example: sets 2 and 2 with positions 1 and 3 give -2, so entity1 sorts first.
     */
    public int compare(ListEntity entity1, ListEntity entity2) {
        int set1 = entity1.getPortSetId();
        int set2 = entity2.getPortSetId();
        int setCompare = set1 - set2;
            
        if (setCompare == 0)
        {
            int pos1 = entity1.getPortSetPos();
            int pos2 = entity2.getPortSetPos();
            int posCompare = pos1- pos2;
                
            if (posCompare == 0)
            {
                int portID1 = entity1.getPortDesc().getPortID().getPortIndex();
                int portID2 = entity2.getPortDesc().getPortID().getPortIndex();
                return portID1 - portID2;
            }
            return posCompare;
        }
        return setCompare;
    }
	
	/**
	 * Removes only the first entity in the pair list with this port ID. The break right after
	 * remove stops the loop from continuing over a list it has just changed.
	 */
	private void removeEntity(RemotePortID portKey) {
		modelUpdateLock.lock();
		try {
			for (ListEntity listEntity : lHsListEntities) {
				if (listEntity.getRemotePortID().equals(portKey)) {
					lHsListEntities.remove(listEntity);
					break;
				}
			}
		} finally {
			modelUpdateLock.unlock();
		}
	}


}
