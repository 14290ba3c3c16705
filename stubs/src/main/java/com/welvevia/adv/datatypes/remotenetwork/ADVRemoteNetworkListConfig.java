// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ADVRemoteNetworkConfig} values of the remote networks, one per network (or link).
 */
public class ADVRemoteNetworkListConfig extends ADVData {

    private final List<ADVRemoteNetworkConfig> list;

    public ADVRemoteNetworkListConfig(List<ADVRemoteNetworkConfig> list) {
        this.list = new ArrayList<ADVRemoteNetworkConfig>(list);
    }

    public List<ADVRemoteNetworkConfig> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkListConfig" + list;
    }
}
