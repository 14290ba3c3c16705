/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * Where a send takes its signal from in the path, as the console numbers the positions (0 pre-EQ,
 * 2 pre-fader, 5 post-fader, ...).
 */
public class SendState extends ADVData {

    private final int position;

    public SendState() {
        this(0);
    }

    public SendState(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "SendState[" + position + "]";
    }
}
