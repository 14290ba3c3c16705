/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Where the console is in syncing its automation snapshot: idle, or busy with the first sync or
 * with a change of the path map. Bytes: the state (1, ordinal).
 */
public class ConsoleAutomationSyncSnapshot extends ADVData {

    /** The sync states. */
    public enum State {
        IDLE,
        INITIAL_SYNC_STARTED,
        PATH_MAP_CHANGE_STARTED
    }

    private final State state;

    public ConsoleAutomationSyncSnapshot(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    /**
     * Writes the state, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        dataOut(out).writeByte(state.ordinal());
    }

    @Override
    public String toString() {
        return state.toString();
    }
}
