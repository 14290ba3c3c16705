/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One leg of a channel input in the fader patch view: adds the channel's index on the path and
 * the mic-open busses of the patched source.
 */
public class ChannelPatchTableEntry extends AbstractPatchTableEntry {

    private int channelIndex;
    private String micOpenBussString = "";

    public ChannelPatchTableEntry() {
    }

    public ChannelPatchTableEntry(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    /** The index of the channel input on its path, 0 for input 1. */
    public int getChannelIndex() {
        return channelIndex;
    }

    /** The mic-open busses of the patched source, e.g. "1:2:3". */
    public String getMicOpenBussString() {
        return micOpenBussString;
    }

    public void setMicOpenBussString(String micOpenBussString) {
        this.micOpenBussString = micOpenBussString == null ? "" : micOpenBussString;
    }
}
