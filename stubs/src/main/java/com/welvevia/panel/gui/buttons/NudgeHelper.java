/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

/**
 * Changes a value up or down when a nudge button is pressed.
 */
public interface NudgeHelper {

    /**
     * @param direction  0 to nudge up, 1 to nudge down
     * @param pressValue the step of the button pressed
     * @param index      the number of nudges in the current press (0 for the first)
     */
    void nudge(int direction, int pressValue, int index);
}
