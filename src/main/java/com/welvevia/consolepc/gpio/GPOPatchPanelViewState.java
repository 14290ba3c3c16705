/*
 * Carries what the panel view needs to redraw: port and function label text and the enabled flags
 * for the patch, remove and move-from buttons. The controller fills it and sends it as the closure
 * of its button and label events. The moving flag is not stored here but read from the shared
 * controller state, so it always matches the controller's value.
 */
package com.welvevia.consolepc.gpio;

class GPOPatchPanelViewState {

    private GPOPatchPanelControllerState controllerState;
    
    public GPOPatchPanelViewState (GPOPatchPanelControllerState controllerState) {
        this.controllerState = controllerState;
    }
    
    /**
     * Both labels start empty rather than null, so the controller's check of the function label
     * against "" works before any label has been set.
     */
    private String portLabel = "";

    private String funcLabel = "";

    private boolean patchButtonEnabled;

    private boolean removeButtonEnabled;

    private boolean moveFromButtonEnabled;

    public String getFuncLabel() {
        return funcLabel;
    }

    public boolean isMoveFromButtonEnabled() {
        return moveFromButtonEnabled;
    }

    public boolean isMoving() {
        return controllerState.isMoving();
    }

    public boolean isPatchButtonEnabled() {
        return patchButtonEnabled;
    }

    public String getPortLabel() {
        return portLabel;
    }

    public boolean isRemoveButtonEnabled() {
        return removeButtonEnabled;
    }

    public void setFuncLabel(String funcLabel) {
        this.funcLabel = funcLabel;
    }

    public void setMoveFromButtonEnabled(boolean moveFromButtonEnabled) {
        this.moveFromButtonEnabled = moveFromButtonEnabled;
    }

    public void setPatchButtonEnabled(boolean patchButtonEnabled) {
        this.patchButtonEnabled = patchButtonEnabled;
    }

    public void setPortLabel(String portLabel) {
        this.portLabel = portLabel;
    }

    public void setRemoveButtonEnabled(boolean removeButtonEnabled) {
        this.removeButtonEnabled = removeButtonEnabled;
    }
    
}
