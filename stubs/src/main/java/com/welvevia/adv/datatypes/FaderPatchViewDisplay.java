/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * The channel input patch views of the faders,
 * with the filter the console applied: layer, sub-layer, channel width and whether the B layer
 * is off.
 */
public class FaderPatchViewDisplay extends ADVData {

    private final ArrayList<FaderPatchView> views;
    private final DeskConstants.LayerNumber layer;
    private final DeskConstants.SublayerFilterTypes sublayer;
    private final DeskConstants.ChannelFilterTypes channel;
    private final boolean bOff;

    public FaderPatchViewDisplay(List<FaderPatchView> views, DeskConstants.LayerNumber layer,
            DeskConstants.SublayerFilterTypes sublayer, DeskConstants.ChannelFilterTypes channel,
            boolean bOff) {
        this.views = new ArrayList<FaderPatchView>(views);
        this.layer = layer;
        this.sublayer = sublayer;
        this.channel = channel;
        this.bOff = bOff;
    }

    public ArrayList<FaderPatchView> getViews() {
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
}
