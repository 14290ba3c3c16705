/*
 * Tracks two payloads that arrive on separate keys: the direct output patch view display and the
 * DSP pool state. dataChange tells them apart by type, stores each one, and fires VIEW_UPDATED or
 * POOL_SIZE, the latter carrying the pool state and this model.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DirOpPatchViewDisplay;
import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.adv.datatypes.DspPoolState;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DirectOutputModel extends AbstractDisplayModel {
    private DirOpPatchViewDisplay display;
    private DspPoolState dspPool;

    public final static EventType VIEW_UPDATED = new DefaultEventType();

    public final static EventType POOL_SIZE = new DefaultEventType();

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVDirOpViewDisplay));
        keys.add(new ADVKey(ADVBaseKey.ADVDspPool));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Any payload that is not a DspPoolState is taken as the view display, so an unexpected
        // type throws ClassCastException.
        if (dataChange.getData() instanceof DspPoolState) {
            dspPool = (DspPoolState) dataChange.getData();
            fireEventChanged(POOL_SIZE, dspPool, this);
        } else {
            display = (DirOpPatchViewDisplay) dataChange.getData();
            fireEventChanged(VIEW_UPDATED);
        }
    }

    public DirOpPatchViewDisplay getDisplay() {
        return display;
    }

    /**
     * Requires a pool state to have arrived, because dspPool is null until then.
     */
    public int getDirOpPool() {
        return dspPool.getDirectOutputPool();
    }

    /**
     * Replaces the display without firing VIEW_UPDATED.
     */
    public void setDisplay(DirOpPatchViewDisplay display) {
        this.display = display;
    }

    /**
     * Requires a display from dataChange or setDisplay first.
     */
    public ArrayList<DirectOutputView> getViews() {
        return display.getViews();
    }
}
