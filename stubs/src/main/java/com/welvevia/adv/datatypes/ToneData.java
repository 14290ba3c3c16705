/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * Whether each of the console's tone generators is switched on.
 */
public class ToneData extends ADVData {

    private final boolean[] toneOn;

    public ToneData(boolean... toneOn) {
        this.toneOn = toneOn.clone();
    }

    /** True when at least one tone generator is on. */
    public boolean anyTone() {
        for (boolean on : toneOn) {
            if (on) {
                return true;
            }
        }
        return false;
    }
}
