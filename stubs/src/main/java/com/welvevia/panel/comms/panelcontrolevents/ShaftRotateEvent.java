/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor).
 */
package com.welvevia.panel.comms.panelcontrolevents;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.panel.DeskControlId;

/**
 * A shaft (pot) turned by a number of steps, positive clockwise.
 */
public class ShaftRotateEvent extends PanelControlEvent {

    private final int rotation;

    public ShaftRotateEvent(DeskControlId deskControlId, PanelLocation deskLocation, int panelId, int sectionId, int rotation) {
        super(deskControlId, deskLocation, panelId, sectionId);
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    protected String valueText() {
        return "rotation " + rotation;
    }
}
