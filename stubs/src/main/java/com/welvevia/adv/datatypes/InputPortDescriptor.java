/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.BitSet;

import com.welvevia.util.DeskConstants;

/**
 * A source port (an input of the console): adds the mic-open busses it opens and the
 * destinations it feeds.
 */
public class InputPortDescriptor extends GenericPortDescriptor {

    private final BitSet micOpenSettings = new BitSet();
    private ConnectedDestinations connectedDestinations = new ConnectedDestinations();

    public InputPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle) {
        super(portID, portName, portNumber, portType, ioStyle);
    }

    /** The mic-open busses the port opens, one bit per buss; live. */
    public BitSet getMicOpenSettings() {
        return micOpenSettings;
    }

    /** The mic-open busses as text, their numbers from 1, e.g. "1 3"; "" when none. */
    public String getMicOpenDesc() {
        StringBuilder desc = new StringBuilder();
        for (int i = micOpenSettings.nextSetBit(0); i >= 0; i = micOpenSettings.nextSetBit(i + 1)) {
            desc.append(desc.length() > 0 ? " " : "").append(i + 1);
        }
        return desc.toString();
    }

    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }
}
