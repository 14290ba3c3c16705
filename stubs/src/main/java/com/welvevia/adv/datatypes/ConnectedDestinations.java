/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The destinations that one source feeds.
 */
public class ConnectedDestinations {

    private final List<DestinationInformation> destinationInformations;

    public ConnectedDestinations() {
        this(new ArrayList<DestinationInformation>());
    }

    public ConnectedDestinations(List<DestinationInformation> destinationInformations) {
        this.destinationInformations = new ArrayList<DestinationInformation>(destinationInformations);
    }

    /** The destinations, live: callers sort this list in place. */
    public List<DestinationInformation> getDestinationInformations() {
        return destinationInformations;
    }
}
