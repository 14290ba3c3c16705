/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The monitor section buttons (MSBs) of the surface. Their ADV keys are indexed by section and
 * button together.
 */
public final class Msb {

    private Msb() {
    }

    /**
     * The key index of a button: the section in the high byte, the button in the low byte.
     */
    public static int encodeMsbKey(int section, int button) {
        return ((section & 0xFF) << 8) | (button & 0xFF);
    }
}
