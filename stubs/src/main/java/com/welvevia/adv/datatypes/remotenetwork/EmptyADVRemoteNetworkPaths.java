// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import java.util.Collections;

/**
 * No remote network: no id, no name and no resources. Shown when the selected network is gone.
 */
public class EmptyADVRemoteNetworkPaths extends ADVRemoteNetworkPaths {

    public EmptyADVRemoteNetworkPaths() {
        super("", "", Collections.<RemoteFaderID>emptyList(), Collections.<RemoteBussID>emptyList(), 0, 0);
    }
}
