/*
 * Adds the direct-output layer filter (sub-layer, layer, channel width), a B-layer flag and a
 * resource string to the common patch panel state. The controller reads the three filter values
 * together when it applies the layer filter.
 */
package com.welvevia.consolepc.io;

import com.welvevia.util.DeskConstants;

public class ExternalInputsPatchPanelControllerState extends AbstractPatchPanelControllerState {

    private boolean bLayerOff;
    /**
     * The three filter fields start null until set; the controller passes all three at once
     * whenever width or sub-layer changes.
     */
    private DeskConstants.SublayerFilterTypes doSubLayer;
    private DeskConstants.LayerNumber doLayer;
    private DeskConstants.ChannelFilterTypes doWidth;
    private String resourceDirOPAvailableDSPLegs;

    public boolean isBLayerOff() {
        return bLayerOff;
    }

    public void setBLayerOff(boolean bLayerOff) {
        this.bLayerOff = bLayerOff;
    }

    public DeskConstants.SublayerFilterTypes getDoSubLayer() {
        return doSubLayer;
    }

    public void setDoSubLayer(DeskConstants.SublayerFilterTypes doSubLayer) {
        this.doSubLayer = doSubLayer;
    }

    public DeskConstants.LayerNumber getDoLayer() {
        return doLayer;
    }

    public void setDoLayer(DeskConstants.LayerNumber doLayer) {
        this.doLayer = doLayer;
    }

    public DeskConstants.ChannelFilterTypes getDoWidth() {
        return doWidth;
    }

    public void setDoWidth(DeskConstants.ChannelFilterTypes doWidth) {
        this.doWidth = doWidth;
    }

    public String getResourceDirOPAvailableDSPLegs() {
        return resourceDirOPAvailableDSPLegs;
    }

    public void setResourceDirOPAvailableDSPLegs(String resourceDirOPAvailableDSPLegs) {
        this.resourceDirOPAvailableDSPLegs = resourceDirOPAvailableDSPLegs;
    }
}
