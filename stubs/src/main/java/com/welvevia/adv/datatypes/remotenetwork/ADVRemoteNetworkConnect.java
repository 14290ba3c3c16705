// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * Whether this console is connected to a remote network.
 */
public class ADVRemoteNetworkConnect extends ADVData {

    private final String id;
    private final ConnectedState state;

    public ADVRemoteNetworkConnect(String id, ConnectedState state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public ConnectedState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkConnect[" + id + ", " + state + "]";
    }
}
