/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The insert point of one fader's path: the path, its name, label and layer, the legs of the
 * insert point, and whether the path is a clone or comes from a remote console.
 */
public class FaderInsertPatchView {

    private final PathId pathID;
    private final String name;
    private final String label;
    private final int layer;
    private final boolean clone;
    private final String remoteNetworkName;
    private final ArrayList<FaderInsertPatchTableEntry> patchTableEntries;

    public FaderInsertPatchView(PathId pathID, String name, String label, int layer, boolean clone,
            String remoteNetworkName, List<FaderInsertPatchTableEntry> patchTableEntries) {
        this.pathID = pathID == null ? new PathId() : pathID;
        this.name = name == null ? "" : name;
        this.label = label == null ? "" : label;
        this.layer = layer;
        this.clone = clone;
        this.remoteNetworkName = remoteNetworkName == null ? "" : remoteNetworkName;
        this.patchTableEntries = new ArrayList<FaderInsertPatchTableEntry>(patchTableEntries);
    }

    public PathId getPathID() {
        return pathID;
    }

    /** The path's name. */
    public String getName() {
        return name;
    }

    /** The fader's label, e.g. "1A". */
    public String getLabel() {
        return label;
    }

    public int getLayer() {
        return layer;
    }

    public boolean isClone() {
        return clone;
    }

    /** The remote console the path comes from, "" for a local path. */
    public String getRemoteNetworkName() {
        return remoteNetworkName;
    }

    public ArrayList<FaderInsertPatchTableEntry> getPatchTableEntries() {
        return patchTableEntries;
    }
}
