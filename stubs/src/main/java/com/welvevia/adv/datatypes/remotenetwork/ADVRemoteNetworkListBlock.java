// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link ADVRemoteNetworkBlock} values of the remote networks, one per network (or link).
 */
public class ADVRemoteNetworkListBlock extends ADVData {

    private final List<ADVRemoteNetworkBlock> list;

    public ADVRemoteNetworkListBlock(List<ADVRemoteNetworkBlock> list) {
        this.list = new ArrayList<ADVRemoteNetworkBlock>(list);
    }

    public List<ADVRemoteNetworkBlock> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkListBlock" + list;
    }
}
