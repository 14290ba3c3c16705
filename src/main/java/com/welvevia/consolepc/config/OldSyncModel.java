/*
 * Holds the list of sync source entries and keeps it in step with SyncInfo updates. dataChange
 * either rebuilds the list, when the incoming SyncInfo differs from the last one, or refreshes the
 * present and current flags of the existing entries. updateModel changes one entry by index. Every
 * access to entries happens under displayModelLock, so a reader never sees the list while it is
 * half rebuilt.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.SyncInfo;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class OldSyncModel extends AbstractDisplayModel {

    private ArrayList<SyncEntryModel> entries = new ArrayList<SyncEntryModel>();
    private SyncInfo lastSyncInfo = null;
    private DeskConstants.SyncSource currentSource;

	public static final EventType SYNC_LIST_UPDATED = new DefaultEventType();
	ReentrantLock displayModelLock = new ReentrantLock();

    public OldSyncModel(){
    }

    /**
     * index is zero-based, unlike the one-based numbers dataChange gives entries; an out-of-range
     * index makes ArrayList.get throw, and finally still releases the lock.
     */
    public void updateModel(int index, boolean current, boolean present) {
        displayModelLock.lock();
    	try{
        SyncEntryModel model = entries.get(index);
        model.setCurrent(current);
        model.setPresent(present);
        model.fireEventChanged(SyncEntryModel.SYNC_UPDATED);
    	}finally{
    		displayModelLock.unlock();
    	}
    }

    public void addModel(SyncEntryModel model){
    	displayModelLock.lock();
    	try{
        entries.add(model);
    	}finally{
    		displayModelLock.unlock();
    	}
}


    /**
     * Gets set of ADVKeys for this model.
     *
     * @return HashSet<ADVKey>
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        return new HashSet<ADVKey>();
    }

	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
    	displayModelLock.lock();
    	try{
			SyncInfo syncInfo = (SyncInfo) dataChange.getData();
			// The value is an ordinal into SyncSource.values(); a value at or past the number of
			// sources throws ArrayIndexOutOfBoundsException.
			int sourceOrdinal = syncInfo.getCurrent().getValue();
			currentSource = DeskConstants.SyncSource.values()[sourceOrdinal];
			// By the equals contract a comparison against null is false, so the first update after
			// construction rebuilds the list.
			if (!syncInfo.equals(lastSyncInfo)) { // List is null or different
				entries.clear();
				// Entries are numbered from 1 in list order, so sources A, B, C become entries 1,
				// 2, 3, and only the one equal to currentSource is marked current.
				int counter = 1;
				for (SyncInfo.SyncListEntry entry : syncInfo.getList()) {
					int entryOrdinal = entry.getSourceOrdinal().getValue();
					DeskConstants.SyncSource syncSource = DeskConstants.SyncSource.values()[entryOrdinal];
					entries.add(new SyncEntryModel(counter, syncSource, entry
							.getPresent().getValue(), syncSource
							.equals(currentSource)));
					counter++;
					// Fired once per added entry; an empty list fires once after clearing.
					fireEventChanged(SYNC_LIST_UPDATED);
				}
				if (entries.isEmpty()) {
					fireEventChanged(SYNC_LIST_UPDATED);
				}
			} else{
				 // List is the same, update present & current status of each entry
				for (SyncInfo.SyncListEntry entry : syncInfo.getList()) {
					int entryOrdinal = entry.getSourceOrdinal().getValue();
					DeskConstants.SyncSource syncSource = DeskConstants.SyncSource.values()[entryOrdinal];
					for (SyncEntryModel model : entries) {
						if (syncSource.equals(model.getSource())) {
							model.setPresent(entry.getPresent().getValue());
							model.setCurrent(model.getSource().equals(
									currentSource));
							model.fireEventChanged(SyncEntryModel.SYNC_UPDATED);
						}
					}
				}
			}
			// Stored after either branch, so the next update compares against this one.
			lastSyncInfo = syncInfo;
    	}finally{
    		displayModelLock.unlock();
    	}
    }

    public ArrayList<SyncEntryModel> getEntries(){
    	displayModelLock.lock();
    	try{
        // Returns a copy taken under the lock, so the caller's iteration is unaffected by later changes.
        return new ArrayList<SyncEntryModel>(entries);
    	}finally{
    		displayModelLock.unlock();
    	}
    }

}
