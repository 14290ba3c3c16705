package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ToneTBInputPatchDisplay;
import com.welvevia.adv.datatypes.ToneTBPort;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds all the ports that are used by T/B
 */
public class ToneTBModel extends AbstractDisplayModel {
    /**
     * Null until the first data change arrives.
     */
    private ArrayList<ToneTBPort> ports;

    /**
     * Event signalling that we have received an update of all the ports used by t/b
     */
    public static final EventType PORT_LIST_UPDATED = new DefaultEventType();


    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVToneTalkBackInputDisplay));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Every change is cast without checking its key, which relies on only one key being
        // registered.
        ToneTBInputPatchDisplay display = (ToneTBInputPatchDisplay) dataChange.getData();
        // Keeps the list as received, without copying it.
        ports = display.getPorts();
        fireEventChanged(PORT_LIST_UPDATED, null, this);
    }

    /**
     * Get a list of ports that are used by t/b
     */
    public ArrayList<ToneTBPort> getPorts() {
        // Returns the held list itself, or null before any update.
        return ports;
    }
}
