/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor).
 */
package com.welvevia.panel.comms.panelcontrolevents;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.panel.DeskControlId;

/**
 * A button pressed or released.
 */
public class ControlPressEvent extends PanelControlEvent {

    private final boolean pressed;

    public ControlPressEvent(DeskControlId deskControlId, PanelLocation deskLocation, int panelId, int sectionId, boolean pressed) {
        super(deskControlId, deskLocation, panelId, sectionId);
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    protected String valueText() {
        return pressed ? "pressed" : "released";
    }
}
