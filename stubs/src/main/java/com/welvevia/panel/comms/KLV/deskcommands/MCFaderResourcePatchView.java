/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.util.DeskConstants;
import java.io.IOException;

/**
 * Selects the patch view of a fader resource (direct outputs, inserts): resource, layer and
 * filters.
 */
public class MCFaderResourcePatchView extends AbstractFieldCmd {

    private final DeskConstants.ResourceType resourceType;
    private final DeskConstants.LayerNumber layer;
    private final DeskConstants.SublayerFilterTypes sublayerFilter;
    private final DeskConstants.ChannelFilterTypes channelFilter;
    private final DeskConstants.PathFilter pathFilter;

    public MCFaderResourcePatchView(DeskConstants.ResourceType resourceType, DeskConstants.LayerNumber layer,
                DeskConstants.SublayerFilterTypes sublayerFilter, DeskConstants.ChannelFilterTypes channelFilter,
                DeskConstants.PathFilter pathFilter) throws IOException {
        super(DeskCommand.CommandID.MC_FADER_RESOURCE_PATCH_VIEW, resourceType, layer, sublayerFilter, channelFilter, pathFilter);
        this.resourceType = resourceType;
        this.layer = layer;
        this.sublayerFilter = sublayerFilter;
        this.channelFilter = channelFilter;
        this.pathFilter = pathFilter;
    }

    public DeskConstants.ResourceType getResourceType() {
        return resourceType;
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

    public DeskConstants.PathFilter getPathFilter() {
        return pathFilter;
    }
}
