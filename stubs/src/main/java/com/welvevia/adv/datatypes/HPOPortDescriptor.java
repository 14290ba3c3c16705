/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

/**
 * A port that this console sends onto the network for other consoles (hydra port output): a
 * source with the destinations it feeds.
 */
public class HPOPortDescriptor extends GenericPortDescriptor {

    private ConnectedDestinations connectedDestinations = new ConnectedDestinations();

    public HPOPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle) {
        super(portID, portName, portNumber, portType, ioStyle);
    }

    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }
}
