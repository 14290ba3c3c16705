/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.timer;

/**
 * One beat of the occulting light: the short dark part or the long lit part of the cycle.
 */
public final class OccultPanelEvent {

    private final boolean occult1;

    public OccultPanelEvent(boolean occult1) {
        this.occult1 = occult1;
    }

    /** True in the short dark part of the cycle. */
    public boolean isOccult1() {
        return occult1;
    }
}
