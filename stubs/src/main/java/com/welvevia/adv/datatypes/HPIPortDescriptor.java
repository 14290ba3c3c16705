/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

/**
 * A port that this console takes from another console on the network (hydra port input): a
 * destination port whose source is patched on the owning console.
 */
public class HPIPortDescriptor extends DestinationPortDescriptor {

    public HPIPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle) {
        super(portID, portName, portNumber, portType, ioStyle);
    }
}
