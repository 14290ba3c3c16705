/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Drives a NudgeHelper from button presses: one nudge on press and, while the button is held,
 * repeated nudges (faster when set to fast).
 */
public class Nudger {

    public static final int UP = 0;
    public static final int DOWN = 1;

    private static final int FIRST_DELAY = 500;
    private static final int SLOW_REPEAT = 200;
    private static final int FAST_REPEAT = 60;

    private final NudgeHelper helper;
    private final Timer repeat;
    private int direction;
    private int pressValue;
    private int index;

    public Nudger(NudgeHelper helper) {
        this.helper = helper;
        repeat = new Timer(SLOW_REPEAT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nudgeOnce();
            }
        });
        repeat.setInitialDelay(FIRST_DELAY);
    }

    /**
     * With true, a held button repeats quickly.
     */
    public void setFastNudger(boolean fastNudger) {
        repeat.setDelay(fastNudger ? FAST_REPEAT : SLOW_REPEAT);
    }

    /**
     * A nudge button went down: nudges once and starts repeating.
     */
    public void start(int direction, int pressValue) {
        this.direction = direction;
        this.pressValue = pressValue;
        this.index = 0;
        nudgeOnce();
        repeat.restart();
    }

    /**
     * The button was let go.
     */
    public void stop() {
        repeat.stop();
    }

    private void nudgeOnce() {
        helper.nudge(direction, pressValue, index++);
    }
}
