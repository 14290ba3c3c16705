/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One leg of an insert send or return: adds the destinations that the insert send feeds.
 */
public class InsertSendReturnPatchTableEntry extends AbstractPatchTableEntry {

    private ConnectedDestinations connectedDestinations = new ConnectedDestinations();

    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }

    /** True when the patched source runs at a sample rate the insert does not support. */
    public boolean isSampleRateWarning() {
        return isUnsupportedSampleRate();
    }
}
