/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * Whether the channel's alternate EQ, rather than its main EQ, is the one being controlled.
 */
public class EQAlternate extends ADVData {

    private final boolean chAlternate;

    public EQAlternate() {
        this(false);
    }

    public EQAlternate(boolean chAlternate) {
        this.chAlternate = chAlternate;
    }

    public boolean getChAlternate() {
        return chAlternate;
    }

    @Override
    public String toString() {
        return "EQAlternate[" + chAlternate + "]";
    }
}
