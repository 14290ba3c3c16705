/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor).
 */
package com.welvevia.panel.comms.panelcontrolevents;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.panel.DeskControlId;

/**
 * A control of the panel (button, shaft) operated on screen, sent to the MCS as if it were a
 * control of the desk: which control, on which desk, panel and section.
 */
public abstract class PanelControlEvent {

    private final DeskControlId deskControlId;
    private final PanelLocation deskLocation;
    private final int panelId;
    private final int sectionId;

    protected PanelControlEvent(DeskControlId deskControlId, PanelLocation deskLocation, int panelId, int sectionId) {
        this.deskControlId = deskControlId;
        this.deskLocation = deskLocation;
        this.panelId = panelId;
        this.sectionId = sectionId;
    }

    public DeskControlId getDeskControlId() {
        return deskControlId;
    }

    public PanelLocation getDeskLocation() {
        return deskLocation;
    }

    public int getPanelId() {
        return panelId;
    }

    public int getSectionId() {
        return sectionId;
    }

    /** The value the control was set to, for the log. */
    protected abstract String valueText();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[control " + deskControlId + ", desk " + deskLocation + ", panel " + panelId
                    + ", section " + sectionId + ", " + valueText() + "]";
    }
}
