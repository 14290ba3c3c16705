// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ADVRemoteNetworkLatency} values of the remote networks, one per network (or link).
 */
public class ADVRemoteNetworkListLatency extends ADVData {

    private final List<ADVRemoteNetworkLatency> list;

    public ADVRemoteNetworkListLatency(List<ADVRemoteNetworkLatency> list) {
        this.list = new ArrayList<ADVRemoteNetworkLatency>(list);
    }

    public List<ADVRemoteNetworkLatency> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkListLatency" + list;
    }
}
