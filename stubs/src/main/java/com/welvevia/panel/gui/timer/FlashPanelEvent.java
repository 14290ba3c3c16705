/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.timer;

/**
 * One beat of the flash: the first or the second half of the cycle.
 */
public final class FlashPanelEvent {

    private final boolean flash1;

    public FlashPanelEvent(boolean flash1) {
        this.flash1 = flash1;
    }

    /** True in the first (lit) half of the cycle. */
    public boolean isFlash1() {
        return flash1;
    }
}
