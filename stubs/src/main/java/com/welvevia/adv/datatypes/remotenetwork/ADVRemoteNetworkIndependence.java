// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * Whether a remote network is independent (and whether it is blocked).
 */
public class ADVRemoteNetworkIndependence extends ADVData {

    private final String id;
    private final boolean blocked;
    private final boolean independent;

    public ADVRemoteNetworkIndependence(String id, boolean blocked, boolean independent) {
        this.id = id;
        this.blocked = blocked;
        this.independent = independent;
    }

    public String getId() {
        return id;
    }

    public boolean isIndependent() {
        return independent;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkIndependence[" + id + ", " + blocked + ", " + independent + "]";
    }
}
