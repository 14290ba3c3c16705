/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * The insert patch views of the faders,
 * with the filter the console applied: layer, sub-layer, channel width and whether the B layer
 * is off.
 */
public class FaderInsertPatchViewDisplay extends ADVData {

    private final ArrayList<FaderInsertPatchView> views;
    private final DeskConstants.LayerNumber layer;
    private final DeskConstants.SublayerFilterTypes sublayer;
    private final DeskConstants.ChannelFilterTypes channel;
    private final boolean bOff;
    private final DeskConstants.PathFilter path;

    public FaderInsertPatchViewDisplay(List<FaderInsertPatchView> views, DeskConstants.LayerNumber layer,
            DeskConstants.SublayerFilterTypes sublayer, DeskConstants.ChannelFilterTypes channel,
            boolean bOff, DeskConstants.PathFilter path) {
        this.views = new ArrayList<FaderInsertPatchView>(views);
        this.layer = layer;
        this.sublayer = sublayer;
        this.channel = channel;
        this.bOff = bOff;
        this.path = path;
    }

    public ArrayList<FaderInsertPatchView> getViews() {
        return views;
    }

    public DeskConstants.LayerNumber getLayer() {
        return layer;
    }

    public DeskConstants.SublayerFilterTypes getSublayer() {
        return sublayer;
    }

    public DeskConstants.ChannelFilterTypes getChannel() {
        return channel;
    }

    /** True when the B layer is switched off. */
    public boolean isBOff() {
        return bOff;
    }

    /** The kind of path shown. */
    public DeskConstants.PathFilter getPath() {
        return path;
    }
}
