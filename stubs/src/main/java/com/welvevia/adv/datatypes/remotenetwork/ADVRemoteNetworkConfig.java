// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * The configuration of a remote network: its id, name and the IP addresses of its primary and secondary links.
 */
public class ADVRemoteNetworkConfig extends ADVData {

    private final String id;
    private final String name;
    private final String primaryIP;
    private final String secondaryIP;

    public ADVRemoteNetworkConfig(String id, String name, String primaryIP, String secondaryIP) {
        this.id = id;
        this.name = name;
        this.primaryIP = primaryIP;
        this.secondaryIP = secondaryIP;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryIP() {
        return primaryIP;
    }

    public String getSecondaryIP() {
        return secondaryIP;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkConfig[" + id + ", " + name + ", " + primaryIP + ", " + secondaryIP + "]";
    }
}
