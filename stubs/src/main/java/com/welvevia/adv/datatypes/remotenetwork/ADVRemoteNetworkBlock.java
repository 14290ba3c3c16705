// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

/**
 * Whether a remote network is blocked (and whether it is independent).
 */
public class ADVRemoteNetworkBlock extends ADVData {

    private final String id;
    private final boolean blocked;
    private final boolean independent;

    public ADVRemoteNetworkBlock(String id, boolean blocked, boolean independent) {
        this.id = id;
        this.blocked = blocked;
        this.independent = independent;
    }

    public String getId() {
        return id;
    }

    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkBlock[" + id + ", " + blocked + ", " + independent + "]";
    }
}
