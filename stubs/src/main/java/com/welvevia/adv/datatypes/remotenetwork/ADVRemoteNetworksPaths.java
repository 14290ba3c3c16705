// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources of every remote network, one {@link ADVRemoteNetworkPaths} each.
 */
public class ADVRemoteNetworksPaths extends ADVData {

    private final List<ADVRemoteNetworkPaths> list;

    public ADVRemoteNetworksPaths(List<ADVRemoteNetworkPaths> list) {
        this.list = new ArrayList<ADVRemoteNetworkPaths>(list);
    }

    public List<ADVRemoteNetworkPaths> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworksPaths" + list;
    }
}
