/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.util.DeskConstants;
import java.io.IOException;

/**
 * Selects the auto fader patch view: the layer, and optionally the sublayer filter.
 */
public class MCUpdateAutoFaderPatchView extends AbstractFieldCmd {

    private final DeskConstants.LayerNumber layer;
    private final DeskConstants.SublayerFilterTypes sublayerFilter;

    public MCUpdateAutoFaderPatchView(DeskConstants.LayerNumber layer) throws IOException {
        super(DeskCommand.CommandID.MC_UPDATE_AUTO_FADER_PATCH_VIEW, layer);
        this.layer = layer;
        this.sublayerFilter = null;
    }

    public MCUpdateAutoFaderPatchView(DeskConstants.LayerNumber layer, DeskConstants.SublayerFilterTypes sublayerFilter) throws IOException {
        super(DeskCommand.CommandID.MC_UPDATE_AUTO_FADER_PATCH_VIEW, layer, sublayerFilter);
        this.layer = layer;
        this.sublayerFilter = sublayerFilter;
    }

    public DeskConstants.LayerNumber getLayer() {
        return layer;
    }

    public DeskConstants.SublayerFilterTypes getSublayerFilter() {
        return sublayerFilter;
    }
}
