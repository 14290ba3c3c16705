/*
 * Stores the direct input view display from each ADVDirectInputViewDisplay event and fires
 * VIEW_UPDATED every time, even when the display is unchanged.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DirectInputView;
import com.welvevia.adv.datatypes.DirectInputViewDisplay;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DirectInputModel extends AbstractDisplayModel {
    private DirectInputViewDisplay display;

    public final static EventType VIEW_UPDATED = new DefaultEventType();

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVDirectInputViewDisplay));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The cast assumes the payload is a DirectInputViewDisplay; any other type throws
        // ClassCastException.
        display = (DirectInputViewDisplay) dataChange.getData();
        fireEventChanged(VIEW_UPDATED);
    }

    public DirectInputViewDisplay getDisplay() {
        return display;
    }

    /**
     * Sets the display without notifying listeners.
     */
    public void setDisplay(DirectInputViewDisplay display) {
        this.display = display;
    }

    /**
     * Requires a display from dataChange or setDisplay first, because there is no null check.
     */
    public ArrayList<DirectInputView> getViews() {
        return display.getViews();
    }
}
