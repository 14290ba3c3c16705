/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * Receives the key-less events of a message handler: memory command replies, template selections
 * and the end of a template load.
 */
public interface DisplayEventListener {

    void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event);

    void processTemplateSelectionEvent(TemplateSelectionEvent event);

    void processPostTemplateLoaded();

    void dataChange(AudioDisplayDataChangeEvent dataChange);
}
