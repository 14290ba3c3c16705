// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * The latency of one link of a remote network and its maximum, in milliseconds (negative when unknown).
 */
public class ADVRemoteNetworkLatency extends ADVData {

    private final String id;
    private final Designation designation;
    private final int latency;
    private final int maxLatency;

    public ADVRemoteNetworkLatency(String id, Designation designation, int latency, int maxLatency) {
        this.id = id;
        this.designation = designation;
        this.latency = latency;
        this.maxLatency = maxLatency;
    }

    public String getId() {
        return id;
    }

    public Designation getDesignation() {
        return designation;
    }

    public int getLatency() {
        return latency;
    }

    public int getMaxLatency() {
        return maxLatency;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkLatency[" + id + ", " + designation + ", " + latency + ", " + maxLatency + "]";
    }
}
