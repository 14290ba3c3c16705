/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

import com.welvevia.adv.ADVKey;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Queued request to add a listener for some ADV keys, run on the distributor thread.
 */
public class AddADVKeysEvent implements DisplayUpdateEvent {

    private final Collection<ADVKey> advKeys;
    private final DataChangeListener eventListener;
    private final boolean updateMCS;

    public AddADVKeysEvent(Collection<ADVKey> advKeys, DataChangeListener eventListener, boolean updateMCS) {
        // copied, so the caller may change its collection after queueing
        this.advKeys = new ArrayList<ADVKey>(advKeys);
        this.eventListener = eventListener;
        this.updateMCS = updateMCS;
    }

    public Collection<ADVKey> getAdvKey() {
        return advKeys;
    }

    public DataChangeListener getEventListener() {
        return eventListener;
    }

    /**
     * Whether the MCS is to be told about the change as well.
     */
    public boolean isUpdateMCS() {
        return updateMCS;
    }
}
