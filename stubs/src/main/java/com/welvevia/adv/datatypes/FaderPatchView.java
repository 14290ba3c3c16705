/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * The channel inputs of one fader's path: the path, its label and layer, its audio format, the
 * labels of input 1 and input 2 with the legs of each, and whether the path is a clone or comes
 * from a remote console.
 */
public class FaderPatchView {

    private PathId pathID = new PathId();
    private String label = "";
    private int layer;
    private DeskConstants.Format audioFormat = DeskConstants.Format.NO_WIDTH;
    private String inp1Label = "";
    private String inp2Label = "";
    private DeskConstants.FaderLabelType labelType1 = DeskConstants.FaderLabelType.NOT_VALID;
    private DeskConstants.FaderLabelType labelType2 = DeskConstants.FaderLabelType.NOT_VALID;
    private ArrayList<AbstractPatchTableEntry> input1Entries = new ArrayList<AbstractPatchTableEntry>();
    private ArrayList<AbstractPatchTableEntry> input2Entries = new ArrayList<AbstractPatchTableEntry>();
    private boolean cloned;
    private String remoteNetworkName = "";
    private String remoteResId = "";

    public FaderPatchView() {
    }

    public PathId getPathID() {
        return pathID;
    }

    public void setPathID(PathId pathID) {
        this.pathID = pathID == null ? new PathId() : pathID;
    }

    /** The fader's label, e.g. "1A". */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public DeskConstants.Format getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(DeskConstants.Format audioFormat) {
        this.audioFormat = audioFormat == null ? DeskConstants.Format.NO_WIDTH : audioFormat;
    }

    public String getInp1Label() {
        return inp1Label;
    }

    public void setInp1Label(String inp1Label) {
        this.inp1Label = inp1Label == null ? "" : inp1Label;
    }

    public String getInp2Label() {
        return inp2Label;
    }

    public void setInp2Label(String inp2Label) {
        this.inp2Label = inp2Label == null ? "" : inp2Label;
    }

    /** What the label of input 1 names. */
    public DeskConstants.FaderLabelType getLabelType1() {
        return labelType1;
    }

    /** What the label of input 2 names. */
    public DeskConstants.FaderLabelType getLabelType2() {
        return labelType2;
    }

    public List<AbstractPatchTableEntry> getInput1Entries() {
        return input1Entries;
    }

    public void setInput1Entries(ArrayList<AbstractPatchTableEntry> input1Entries) {
        this.input1Entries = input1Entries;
    }

    public List<AbstractPatchTableEntry> getInput2Entries() {
        return input2Entries;
    }

    public void setInput2Entries(ArrayList<AbstractPatchTableEntry> input2Entries) {
        this.input2Entries = input2Entries;
    }

    /** True when the path is a clone of another fader's path. */
    public boolean getCloned() {
        return cloned;
    }

    /** The remote console the path comes from, "" for a local path. */
    public String getRemoteNetworkName() {
        return remoteNetworkName;
    }

    /** The id of the path's resource on the remote console, "" for a local path. */
    public String getRemoteResId() {
        return remoteResId;
    }

    @Override
    public String toString() {
        return label;
    }
}
