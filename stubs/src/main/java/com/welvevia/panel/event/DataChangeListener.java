/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * Receives the values of the ADV keys it has registered for.
 */
public interface DataChangeListener {

    /**
     * Called on the distributor thread with each new value of a registered key.
     */
    void dataChange(AudioDisplayDataChangeEvent dataChange);

    /**
     * The panel that the keys are registered for with the MCS.
     */
    int getPanelId();
}
