/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One leg of a direct output of a path: the desk output port and the destinations it feeds.
 */
public class DirOpPatchTableEntry extends AbstractPatchTableEntry {

    private ConnectedDestinations connectedDestinations = new ConnectedDestinations();

    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }
}
