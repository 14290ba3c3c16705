/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;

/**
 * The MCS's request that the program shows one patching screen. The index of the screen last
 * asked for is kept for the whole program, as the patching shortcut models read it without the
 * command at hand.
 */
public class JumpToScreenCmd extends ADVData implements DeskCommand {

    private static volatile int lastScreenIndex;

    private final int screenIndex;

    /**
     * Makes the given screen the one last asked for.
     */
    public JumpToScreenCmd(int screenIndex) {
        this.screenIndex = screenIndex;
        lastScreenIndex = screenIndex;
    }

    /**
     * @return the index of the screen last asked for, 0 before any
     */
    public static int getScreenIndex() {
        return lastScreenIndex;
    }

    @Override
    public String toString() {
        return "JumpToScreenCmd[" + screenIndex + "]";
    }
}
