/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, DummyConsoleMsgDistributor).
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.panel.event.DisplayUpdateEvent;

/**
 * Sent by the MCS when it has (re)started: whether it is now ready to receive messages.
 */
public class MCSRestart implements DeskCommand, DisplayUpdateEvent {

    private final ADVBoolean restarted;

    public MCSRestart(boolean restarted) {
        this.restarted = new ADVBoolean(restarted);
    }

    public ADVBoolean isRestarted() {
        return restarted;
    }

    @Override
    public String toString() {
        return "MCSRestart[" + restarted + "]";
    }
}
