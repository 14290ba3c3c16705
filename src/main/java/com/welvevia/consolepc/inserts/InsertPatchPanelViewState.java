/*
 * Read-only window onto InsertPatchPanelControllerState, passed as the payload of every controller
 * event. Each getter reads through to the state at call time, so a listener gets the current
 * values rather than a copy from when the event fired. It has no setters, so the view cannot
 * change controller state through it.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.util.DeskConstants;

class InsertPatchPanelViewState {
    private InsertPatchPanelControllerState controllerState;

    public InsertPatchPanelViewState(InsertPatchPanelControllerState controllerState) {
        this.controllerState = controllerState;
    }

    public boolean isMoving() {
        return controllerState.isMoving();
    }

    /**
     * Goes through the state to the controller, which asks its InsertPortInfoController on each
     * call.
     */
    public String getInputListName(){
        return controllerState.getInputListName();
    }

    public DeskConstants.LayerNumber getLayer() {
        return controllerState.getLayer();
    }

    public DeskConstants.ChannelFilterTypes getBussWidth() {
        return controllerState.getBussWidth();
    }

    public boolean isBLayerOff() {
        return controllerState.isBLayerOff();
    }

    public DeskConstants.SublayerFilterTypes getSubLayer() {
        return controllerState.getSubLayer();
    }

    public DeskConstants.PathFilter getPathFilter() {
        return controllerState.getPathFilter();
    }

    public boolean isPatchButtonEnabled() {
        return controllerState.isPatchButtonEnabled();
    }

    public boolean isRemoveButtonEnabled() {
        return controllerState.isRemoveButtonEnabled();
    }

    public boolean isMoveFromButtonEnabled() {
        return controllerState.isMoveFromButtonEnabled();
    }

    public boolean isRemoveConnDestButtonEnabled() {
        return controllerState.isRemoveConnDestButtonEnabled();
    }
}
