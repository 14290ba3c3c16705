// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.remotenetwork;

import com.welvevia.adv.datatypes.ADVData;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources that a remote network offers to this console: its faders and auxes, with the
 * most of each that can be assigned.
 */
public class ADVRemoteNetworkPaths extends ADVData {

    private final String id;
    private final String name;
    private final List<RemoteFaderID> faders;
    private final List<RemoteBussID> auxes;
    private final int maxFaders;
    private final int maxAuxes;

    public ADVRemoteNetworkPaths(String id, String name, List<RemoteFaderID> faders, List<RemoteBussID> auxes,
                                 int maxFaders, int maxAuxes) {
        this.id = id;
        this.name = name;
        this.faders = new ArrayList<RemoteFaderID>(faders);
        this.auxes = new ArrayList<RemoteBussID>(auxes);
        this.maxFaders = maxFaders;
        this.maxAuxes = maxAuxes;
    }

    /**
     * @return the id of the remote network
     */
    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RemoteFaderID> getFaders() {
        return faders;
    }

    public List<RemoteBussID> getAuxes() {
        return auxes;
    }

    public int getMaxFaders() {
        return maxFaders;
    }

    public int getMaxAuxes() {
        return maxAuxes;
    }

    @Override
    public String toString() {
        return "ADVRemoteNetworkPaths[" + id + ", " + name + ", faders " + faders + " (max " + maxFaders
                + "), auxes " + auxes + " (max " + maxAuxes + ")]";
    }
}
