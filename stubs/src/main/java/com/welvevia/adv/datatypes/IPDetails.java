/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * An IPv4 address with its subnet mask and gateway, each held as the 32-bit number of the address.
 */
public class IPDetails extends ADVData {

    private final long ip;
    private final long subnetMask;
    private final long gateway;

    public IPDetails(long ip, long subnetMask, long gateway) {
        this.ip = ip & 0xFFFFFFFFL;
        this.subnetMask = subnetMask & 0xFFFFFFFFL;
        this.gateway = gateway & 0xFFFFFFFFL;
    }

    /**
     * The address in dotted form, most significant byte first (e.g. 0xC0A80001 is 192.168.0.1).
     */
    public static String toDottedString(long address) {
        return ((address >>> 24) & 0xFF) + "." + ((address >>> 16) & 0xFF) + "." + ((address >>> 8) & 0xFF) + "."
                + (address & 0xFF);
    }

    public long getIP() {
        return ip;
    }

    public long getGateway() {
        return gateway;
    }

    public String getIPAsString() {
        return toDottedString(ip);
    }

    public String getSubnetMaskAsString() {
        return toDottedString(subnetMask);
    }

    public String getGatewayAsString() {
        return toDottedString(gateway);
    }

    @Override
    public String toString() {
        return getIPAsString() + "/" + getSubnetMaskAsString() + " via " + getGatewayAsString();
    }
}
