/*
 * Keeps the external input view display and the DSP pool state, each arriving under its own key.
 * dataChange splits them by payload type, storing the value and firing VIEW_UPDATED or POOL_SIZE
 * (with the pool and this model). The setters fire nothing. The readers guard against missing
 * data, so getViews returns an empty list and getExtInpPool returns 0 before anything arrives.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DspPoolState;
import com.welvevia.adv.datatypes.ExternalInputViewDisplay;
import com.welvevia.adv.datatypes.ExternalInputViewEntry;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExtInputModel extends AbstractDisplayModel {
    private ExternalInputViewDisplay display;
    private DspPoolState dspPool;

    public final static EventType VIEW_UPDATED = new DefaultEventType();

    public final static EventType POOL_SIZE = new DefaultEventType();

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Non-pool payloads are cast to the display type, so any other type throws
        // ClassCastException.
        if (dataChange.getData() instanceof DspPoolState) {
            dspPool = (DspPoolState) dataChange.getData();
            fireEventChanged(POOL_SIZE, dspPool, this);
        } else {
            display = (ExternalInputViewDisplay) dataChange.getData();
            fireEventChanged(VIEW_UPDATED);
        }
    }

    public ExternalInputViewDisplay getDisplay() {
        return display;
    }

    public void setDisplay(ExternalInputViewDisplay display) {
        this.display = display;
    }

    public List<ExternalInputViewEntry> getViews() {
        // Returns a new empty list when no display has arrived, so callers can iterate without a
        // null check.
        return display != null ? display.getViews() : new ArrayList<ExternalInputViewEntry>();
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVExternalInputViewDisplay));
        keys.add(new ADVKey(ADVBaseKey.ADVDspPool));

        return keys;
    }

    public DspPoolState getDspPool() {
        return dspPool;
    }

    /**
     * Sets the pool without firing POOL_SIZE.
     */
    public void setDspPool(DspPoolState dspPool) {
        this.dspPool = dspPool;
    }

    public int getExtInpPool() {
        // Reports 0 until a pool state arrives or is set.
        if (dspPool != null) {
            return dspPool.getExtInputResource();
        } else {
            return 0;
        }
    }
}
