/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * The direct outputs of one fader's path: the path, the fader's name, label and layer, the audio
 * format, and for each direct output slot (up to eight) its label and its legs.
 */
public class DirectOutputView {

    private final PathId pathID;
    private final String label;
    private final String viewLabel;
    private final int layer;
    private final boolean clone;
    private final String remoteNetworkName;
    private final DeskConstants.Format audioFormat;
    private final List<String> outputLabels;
    private final List<List<DirOpPatchTableEntry>> outputEntries;

    /**
     * @param outputLabels the label of each direct output
     * @param outputEntries the legs of each direct output, in the same order
     */
    public DirectOutputView(PathId pathID, String label, String viewLabel, int layer, boolean clone,
            String remoteNetworkName, DeskConstants.Format audioFormat, List<String> outputLabels,
            List<List<DirOpPatchTableEntry>> outputEntries) {
        this.pathID = pathID == null ? new PathId() : pathID;
        this.label = label == null ? "" : label;
        this.viewLabel = viewLabel == null ? "" : viewLabel;
        this.layer = layer;
        this.clone = clone;
        this.remoteNetworkName = remoteNetworkName == null ? "" : remoteNetworkName;
        this.audioFormat = audioFormat == null ? DeskConstants.Format.NO_WIDTH : audioFormat;
        this.outputLabels = new ArrayList<String>(outputLabels);
        this.outputEntries = new ArrayList<List<DirOpPatchTableEntry>>(outputEntries);
    }

    public PathId getPathID() {
        return pathID;
    }

    /** The path's name. */
    public String getLabel() {
        return label;
    }

    /** The fader's label, e.g. "1A". */
    public String getViewLabel() {
        return viewLabel;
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

    public DeskConstants.Format getAudioFormat() {
        return audioFormat;
    }

    /** The label of direct output slot {@code index}, "" for a slot the path does not have. */
    public String getLabel(int index) {
        return index >= 0 && index < outputLabels.size() ? outputLabels.get(index) : "";
    }

    /** The legs of direct output slot {@code index}, empty for a slot the path does not have. */
    public List<DirOpPatchTableEntry> getEntries(int index) {
        return index >= 0 && index < outputEntries.size() ? outputEntries.get(index)
                : new ArrayList<DirOpPatchTableEntry>();
    }
}
