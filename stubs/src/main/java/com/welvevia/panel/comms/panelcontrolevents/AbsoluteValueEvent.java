/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor).
 */
package com.welvevia.panel.comms.panelcontrolevents;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.panel.DeskControlId;

/**
 * A shaft (fader, pot) set to an absolute value.
 */
public class AbsoluteValueEvent extends PanelControlEvent {

    private final int value;

    public AbsoluteValueEvent(DeskControlId deskControlId, PanelLocation deskLocation, int panelId, int sectionId, int value) {
        super(deskControlId, deskLocation, panelId, sectionId);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    protected String valueText() {
        return "value " + value;
    }
}
