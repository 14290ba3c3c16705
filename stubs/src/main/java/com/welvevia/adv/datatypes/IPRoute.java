/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * A static route of a LAN adapter: the destination network (address and mask) and the gateway
 * that reaches it.
 */
public class IPRoute extends ADVData {

    private final IPDetails ipDetails;

    public IPRoute(IPDetails ipDetails) {
        this.ipDetails = ipDetails;
    }

    public IPDetails getIPDetails() {
        return ipDetails;
    }

    @Override
    public String toString() {
        return "IPRoute[" + ipDetails + "]";
    }
}
