/*
 * Tracks whether broadcast facilities are in transmit, rehearse or neither mode from broadcast
 * facilities updates, and builds the desk commands for those buttons. Each update replaces the
 * stored data and redraws through the display method.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBroadcastFacilitiesData;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullInputStream;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.io.IOException;

public class StateVIControlModel extends AbstractViControlModel {
    /**
     * getState returns these ordinals, 0 for tx, 1 for reh and 2 for neither, so reordering the
     * constants changes what callers see.
     */
    public static enum txreh {tx, reh, neither }

    private ADVBroadcastFacilitiesData data;

    public StateVIControlModel() {
        try {
            // Starts with a placeholder so getState can read LED modes before the first update
            // arrives.
            data = new NullADVBroadcastFacilitiesData(new NullInputStream());
        } catch (IOException e) {}
        // Listen for broadcast facilities updates
        getADVKeys().add(new ADVKey(ADVBaseKey.ADVBroadcastFacilities));
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // The cast relies on every event carrying ADVBroadcastFacilitiesData, the key registered
        // in the constructor.
        data = (ADVBroadcastFacilitiesData) dataChange.getData();
        callDisplayMethod();
    }

    public DeskControlId getTransmitCommand() {
        return new DeskControlId(Feature.BROADCAST_FACILITIES_FEATURE, Control.BroadcastFacilities.TRANSMIT, 1);
    }

    public DeskControlId getRehearseCommand() {
        return new DeskControlId(Feature.BROADCAST_FACILITIES_FEATURE, Control.BroadcastFacilities.REHEARSE, 1);
    }

    /**
     * Returns the command of whichever mode is lit; null when neither is.
     */
    public DeskControlId getNeitherCommand() {
        if(getState() == 0) {
            return getTransmitCommand();
        } else if(getState() == 1) {
            return getRehearseCommand();
        }
        return null;
    }

    public int getState() {
        txreh state = txreh.neither;
        // Transmit wins when both LEDs are lit: modes 1 and 1 give tx, ordinal 0.
        if (data.getLEDMode(ADVBroadcastFacilitiesData.BroadcastFacilitiesEnum.TRANSMIT) > 0) {
            state = txreh.tx;
        } else if (data.getLEDMode(ADVBroadcastFacilitiesData.BroadcastFacilitiesEnum.REHEARSE) > 0) {
            state = txreh.reh;
        }

        return state.ordinal();
    }
}
