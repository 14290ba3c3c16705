/*
 * Holds the latest fader patch view display received for the ADVFaderPatchViewDisplay key and
 * notifies listeners with VIEW_UPDATED only when the display actually changes.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.FaderPatchView;
import com.welvevia.adv.datatypes.FaderPatchViewDisplay;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ChannelInputModel extends AbstractDisplayModel {
    private FaderPatchViewDisplay display;

    public final static EventType VIEW_UPDATED = new DefaultEventType();


    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVFaderPatchViewDisplay));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The cast assumes every event for this model carries a FaderPatchViewDisplay; any other
        // payload throws ClassCastException.
        FaderPatchViewDisplay localDisplay = (FaderPatchViewDisplay) dataChange.getData();

        // The first display always fires an event, while a display equal to the stored one is
        // dropped without an event.
        if (display == null || !(display.equals(localDisplay))) {
            display = localDisplay;
            fireEventChanged(VIEW_UPDATED);
        }
    }

    public FaderPatchViewDisplay getDisplay() {
        return display;
    }

    /**
     * Replaces the display without firing VIEW_UPDATED.
     */
    public void setDisplay(FaderPatchViewDisplay display) {
        this.display = display;
    }

    /**
     * Needs a display from dataChange or setDisplay first, because there is no null guard.
     */
    public ArrayList<FaderPatchView> getViews() {
        return display.getViews();
    }
}
