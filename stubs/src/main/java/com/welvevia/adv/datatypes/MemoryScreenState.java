/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * Holder of the states of the memory screen, shared by every desk and PC that shows it: a load,
 * save or delete started here ({@code STATE_THIS_*}) or elsewhere locks the screen until it is idle
 * again.
 */
public final class MemoryScreenState {

    public enum ScreenState {
        STATE_IDLE,
        STATE_INITIALISING,
        STATE_LOADING,
        STATE_SAVING,
        STATE_DELETING,
        STATE_THIS_LOADING,
        STATE_THIS_SAVING,
        STATE_THIS_DELETING,
        STATE_LOAD_FAILED,
        STATE_SAVE_FAILED,
        STATE_ERROR
    }

    private MemoryScreenState() {
    }
}
