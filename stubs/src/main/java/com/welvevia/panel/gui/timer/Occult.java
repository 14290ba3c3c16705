/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.timer;

/**
 * Something that occults (goes dark briefly) in step with the OccultStrobeController.
 */
public interface Occult {

    void occult(OccultPanelEvent event);
}
