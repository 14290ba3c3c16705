/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.util.DeskConstants;
import java.io.IOException;

/**
 * Selects the fader patch view: layer, sublayer filter and channel filter.
 */
public class MCFaderPatchView extends AbstractFieldCmd {

    private final DeskConstants.LayerNumber layer;
    private final DeskConstants.SublayerFilterTypes sublayerFilter;
    private final DeskConstants.ChannelFilterTypes channelFilter;

    public MCFaderPatchView(DeskConstants.LayerNumber layer, DeskConstants.SublayerFilterTypes sublayerFilter,
                DeskConstants.ChannelFilterTypes channelFilter) throws IOException {
        super(DeskCommand.CommandID.MC_FADER_PATCH_VIEW, layer, sublayerFilter, channelFilter);
        this.layer = layer;
        this.sublayerFilter = sublayerFilter;
        this.channelFilter = channelFilter;
    }

    public DeskConstants.LayerNumber getLayer() {
        return layer;
    }

    public DeskConstants.SublayerFilterTypes getSublayerFilter() {
        return sublayerFilter;
    }

    public DeskConstants.ChannelFilterTypes getChannelFilter() {
        return channelFilter;
    }
}
