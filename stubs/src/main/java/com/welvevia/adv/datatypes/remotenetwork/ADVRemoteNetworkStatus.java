// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * The status of one link of a remote network, and the name of the console using it when it is in use.
 */
public class ADVRemoteNetworkStatus extends ADVData {

    private final String id;
    private final Designation designation;
    private final NetworkStatus status;
    private final String connectedName;

    public ADVRemoteNetworkStatus(String id, Designation designation, NetworkStatus status, String connectedName) {
        this.id = id;
        this.designation = designation;
        this.status = status;
        this.connectedName = connectedName;
    }

    public String getId() {
        return id;
    }

    public Designation getDesignation() {
        return designation;
    }

    public NetworkStatus getStatus() {
        return status;
    }

    public String getConnectedName() {
        return connectedName;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkStatus[" + id + ", " + designation + ", " + status + ", " + connectedName + "]";
    }
}
