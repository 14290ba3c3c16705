/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

/**
 * An output of the desk (a buss or path output leg) as a source: the leg it carries and the
 * destinations it feeds.
 */
public class DeskOutputPortDescriptor extends GenericPortDescriptor {

    private final String legDescription;
    private ConnectedDestinations connectedDestinations = new ConnectedDestinations();

    public DeskOutputPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle, String legDescription) {
        super(portID, portName, portNumber, portType, ioStyle);
        this.legDescription = legDescription == null ? "" : legDescription;
    }

    /** The leg of the output, e.g. "L" or "R". */
    public String fetchLegDescription() {
        return legDescription;
    }

    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }

    public void setConnectedDestinations(ConnectedDestinations connectedDestinations) {
        this.connectedDestinations = connectedDestinations == null ? new ConnectedDestinations()
                : connectedDestinations;
    }
}
