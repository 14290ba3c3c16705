/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

/**
 * The MCS's reply that the memory screen changed state (request type SCREEN_STATE).
 */
public class MemScreenStateCmd extends MemoryDeskCmd {

    private final MemoryScreenState.ScreenState screenState;

    public MemScreenStateCmd(MemoryScreenState.ScreenState screenState) {
        super(RequestType.SCREEN_STATE);
        this.screenState = screenState;
    }

    public MemoryScreenState.ScreenState getScreenState() {
        return screenState;
    }

    @Override
    public String toString() {
        return "MemScreenStateCmd[" + screenState + "]";
    }
}
