/*
 * Stores the labels and button flags the view reads when it redraws. Labels start empty and flags
 * false, and callers set them through plain setters. The moving flag is the one value not kept
 * here: it is read live from the shared controller state given to the constructor.
 */
package com.welvevia.consolepc.gpio;

/**
 * A repository for the view's state.
 * When the view updates itself it gets the current state from here.
 */
class GPIPatchPanelViewState {

    /**
     * The state must not be null, because isMoving dereferences it and there is no check here.
     */
    GPIPatchPanelViewState(GPIPatchPanelControllerState controllerState) {
        this.controllerState = controllerState;
    }

    /**
     * Kept as a reference to the shared object, so moving changes made through it show here at
     * once.
     */
    private GPIPatchPanelControllerState controllerState;
    /**
     * Labels start as empty strings, so getters return non-null until a setter is given null.
     */
    private String portLabel = "";
    private String funcLabel = "";
    /**
     * These flags start false, so every button starts disabled and the reset button hidden until a
     * setter runs.
     */
    private boolean patchButtonEnabled;
    private boolean removeButtonEnabled;
    private boolean moveFromButtonEnabled;
    private boolean emberPlusResetButtonVisible;
    private boolean emberPlusResetButtonEnabled;

    String getFuncLabel() {
        return funcLabel;
    }

    public boolean isMoveFromButtonEnabled() {
        return moveFromButtonEnabled;
    }

    /**
     * There is no matching setter here; moving is changed through the controller state.
     */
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

    void setFuncLabel(String funcLabel) {
        this.funcLabel = funcLabel;
    }

    public void setMoveFromButtonEnabled(boolean moveFromButtonEnabled) {
        this.moveFromButtonEnabled = moveFromButtonEnabled;
    }

    public void setPatchButtonEnabled(boolean patchButtonEnabled) {
        this.patchButtonEnabled = patchButtonEnabled;
    }

    void setPortLabel(String portLabel) {
        this.portLabel = portLabel;
    }

    public void setRemoveButtonEnabled(boolean removeButtonEnabled) {
        this.removeButtonEnabled = removeButtonEnabled;
    }



    boolean isEmberPlusResetButtonEnabled() {
        return emberPlusResetButtonEnabled;
    }

    void setEmberPlusResetButtonEnabled(boolean emberPlusResetButtonEnabled) {
        this.emberPlusResetButtonEnabled = emberPlusResetButtonEnabled;
    }

    /**
     * Visibility and enablement are separate flags, so the button can be shown yet disabled.
     */
    boolean isEmberPlusResetButtonVisible() {
        return emberPlusResetButtonVisible;
    }

    void setEmberPlusResetButtonVisible(boolean emberPlusResetButtonVisible) {
        this.emberPlusResetButtonVisible = emberPlusResetButtonVisible;
    }
}
