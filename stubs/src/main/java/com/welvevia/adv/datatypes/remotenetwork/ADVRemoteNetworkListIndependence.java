// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ADVRemoteNetworkIndependence} values of the remote networks, one per network (or link).
 */
public class ADVRemoteNetworkListIndependence extends ADVData {

    private final List<ADVRemoteNetworkIndependence> list;

    public ADVRemoteNetworkListIndependence(List<ADVRemoteNetworkIndependence> list) {
        this.list = new ArrayList<ADVRemoteNetworkIndependence>(list);
    }

    public List<ADVRemoteNetworkIndependence> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkListIndependence" + list;
    }
}
