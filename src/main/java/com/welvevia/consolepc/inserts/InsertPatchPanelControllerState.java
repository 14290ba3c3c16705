/*
 * Mutable holder for the panel's filter choices, moving mode and button-enabled flags.
 * InsertPatchPanelController writes to it, and both the controller and, through
 * InsertPatchPanelViewState, the view read it. The enum filter fields stay null and moving stays
 * false until a setter runs. The input list name is not stored but fetched from the controller on
 * each call.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.util.DeskConstants;

class InsertPatchPanelControllerState {
    private boolean bLayerOff;
    private DeskConstants.ChannelFilterTypes bussWidth;
    private DeskConstants.SublayerFilterTypes subLayer;
    private DeskConstants.PathFilter pathFilter;
    private DeskConstants.LayerNumber layer;
    private boolean moving = false;
    /**
     * These package-visible flags default to false, so every button reads as disabled until the
     * controller first computes them.
     */
    boolean patchButtonEnabled, removeButtonEnabled, moveFromButtonEnabled, removeConnDestButtonEnabled;
    /**
     * Set while the controller's field initializers run, so the controller is only partly built
     * when this reference is taken.
     */
    private InsertPatchPanelController controller;

    public InsertPatchPanelControllerState(InsertPatchPanelController controller){
        this.controller = controller;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Works only after the controller has created its InsertPortInfoController in
     * setupControllers, because that object supplies the name.
     */
    public String getInputListName(){
        return controller.getInputListName();
    }

    public DeskConstants.LayerNumber getLayer() {
        return layer;
    }

    public DeskConstants.ChannelFilterTypes getBussWidth() {
        return bussWidth;
    }

    public boolean isBLayerOff() {
        return bLayerOff;
    }

    public DeskConstants.SublayerFilterTypes getSubLayer() {
        return subLayer;
    }

    public void setbLayerOff(boolean bLayerOff) {
        this.bLayerOff = bLayerOff;
    }

    public void setBussWidth(DeskConstants.ChannelFilterTypes bussWidth) {
        this.bussWidth = bussWidth;
    }

    public void setSubLayer(DeskConstants.SublayerFilterTypes subLayer) {
        this.subLayer = subLayer;
    }

    public DeskConstants.PathFilter getPathFilter() {
        return pathFilter;
    }

    public void setPathFilter(DeskConstants.PathFilter pathFilter) {
        this.pathFilter = pathFilter;
    }

    public void setLayer(DeskConstants.LayerNumber layer) {
        this.layer = layer;
    }

    /**
     * Flipped by the controller's toggleMoving. It is true between the first and second Move From
     * press, or until Remove cancels the move.
     */
    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isPatchButtonEnabled() {
        return patchButtonEnabled;
    }

    public boolean isRemoveButtonEnabled() {
        return removeButtonEnabled;
    }

    public boolean isMoveFromButtonEnabled() {
        return moveFromButtonEnabled;
    }

    public void setPatchButtonEnabled(boolean patchButtonEnabled) {
        this.patchButtonEnabled = patchButtonEnabled;
    }

    public void setRemoveButtonEnabled(boolean removeButtonEnabled) {
        this.removeButtonEnabled = removeButtonEnabled;
    }

    public void setMoveFromButtonEnabled(boolean moveFromButtonEnabled) {
        this.moveFromButtonEnabled = moveFromButtonEnabled;
    }

    public boolean isRemoveConnDestButtonEnabled() {
        return removeConnDestButtonEnabled;
    }

    public void setRemoveConnDestButtonEnabled(boolean removeConnDestButtonEnabled) {
        this.removeConnDestButtonEnabled = removeConnDestButtonEnabled;
    }
}
