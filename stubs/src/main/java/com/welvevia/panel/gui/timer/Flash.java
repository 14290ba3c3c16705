/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.timer;

/**
 * Something that flashes in step with the FlashPanelController.
 */
public interface Flash {

    void flash(FlashPanelEvent event);
}
