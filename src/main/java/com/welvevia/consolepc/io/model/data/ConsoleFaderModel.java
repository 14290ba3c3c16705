/*
 * Listens for fader block data, keeping the last FaderBlockData and its fader name, and fires
 * FADERLBL_UPDATED with the name as the event value each time a block arrives.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class ConsoleFaderModel extends AbstractDisplayModel {
    private String label;
    public final static EventType FADERLBL_UPDATED = new DefaultEventType();
    FaderBlockData faderBlockData;

    public ConsoleFaderModel() {
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVFaderBlock));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Payloads of any other type are ignored and fire no event.
        if (dataChange.getData() instanceof FaderBlockData) {
            faderBlockData = (FaderBlockData) dataChange.getData();
            label = faderBlockData.getFaderName();
            fireEventChanged(FADERLBL_UPDATED, label, null);
        }
    }

    /**
     * Null until the first fader block arrives.
     */
    public FaderBlockData getData() {
        return faderBlockData;
    }
}
