// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ADVRemoteNetworkConnect} values of the remote networks, one per network (or link).
 */
public class ADVRemoteNetworkListConnect extends ADVData {

    private final List<ADVRemoteNetworkConnect> list;

    public ADVRemoteNetworkListConnect(List<ADVRemoteNetworkConnect> list) {
        this.list = new ArrayList<ADVRemoteNetworkConnect>(list);
    }

    public List<ADVRemoteNetworkConnect> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkListConnect" + list;
    }
}
