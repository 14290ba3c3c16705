/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * The direct output views of the faders,
 * with the filter the console applied: layer, sub-layer, channel width and whether the B layer
 * is off.
 */
public class DirOpPatchViewDisplay extends ADVData {

    private final ArrayList<DirectOutputView> views;
    private final DeskConstants.LayerNumber layer;
    private final DeskConstants.SublayerFilterTypes sublayer;
    private final DeskConstants.ChannelFilterTypes channel;
    private final boolean bOff;
    private final String resourceAvailDSPLegs;
    private final String delayResourcesAvail;

    public DirOpPatchViewDisplay(List<DirectOutputView> views, DeskConstants.LayerNumber layer,
            DeskConstants.SublayerFilterTypes sublayer, DeskConstants.ChannelFilterTypes channel,
            boolean bOff, String resourceAvailDSPLegs, String delayResourcesAvail) {
        this.views = new ArrayList<DirectOutputView>(views);
        this.layer = layer;
        this.sublayer = sublayer;
        this.channel = channel;
        this.bOff = bOff;
        this.resourceAvailDSPLegs = resourceAvailDSPLegs;
        this.delayResourcesAvail = delayResourcesAvail;
    }

    public ArrayList<DirectOutputView> getViews() {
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

    /** The DSP legs still free for direct outputs, as text. */
    public String getResourceAvailDSPLegs() {
        return resourceAvailDSPLegs;
    }

    /** The delay resources still free, as text. */
    public String getDelayResourcesAvail() {
        return delayResourcesAvail;
    }
}
