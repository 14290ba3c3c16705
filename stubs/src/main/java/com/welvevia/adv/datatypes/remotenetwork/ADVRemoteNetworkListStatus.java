// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ADVRemoteNetworkStatus} values of the remote networks, one per network (or link).
 */
public class ADVRemoteNetworkListStatus extends ADVData {

    private final List<ADVRemoteNetworkStatus> list;

    public ADVRemoteNetworkListStatus(List<ADVRemoteNetworkStatus> list) {
        this.list = new ArrayList<ADVRemoteNetworkStatus>(list);
    }

    public List<ADVRemoteNetworkStatus> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkListStatus" + list;
    }
}
