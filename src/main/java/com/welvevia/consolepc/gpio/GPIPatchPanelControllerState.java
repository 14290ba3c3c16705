package com.welvevia.consolepc.gpio;

import com.welvevia.paneldisplaycommon.ports.IOList;

/**
 * A state object which contains all the variables shared between model and view.
 * This provides an easy interface between the view and model.
 */
class GPIPatchPanelControllerState {

    /**
     * Both lists stay null until a setter runs, so callers must handle null before the first
     * selection.
     */
    private IOList selectedGPIList;
    private IOList selectedIOList;

    /**
     * The type of the current selection
     */
    private String selectionType = "";

    /**
     * When the Link is selected on the view panel
     */
    private boolean linking;

    /**
     * When the Move is selected on the view panel
     */
    private boolean moving;

    public boolean isLinking() {
        return linking;
    }

    /**
     * Linking and moving are independent flags; setting one does not clear the other.
     */
    public void setLinking(boolean linking) {
        this.linking = linking;
    }


    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public IOList getSelectedGPIList() {
        return selectedGPIList;
    }

    public void setSelectedGPIList(IOList selectedGPIList) {
        this.selectedGPIList = selectedGPIList;
    }

    public IOList getSelectedIOList() {
        return selectedIOList;
    }

    public void setSelectedIOList(IOList selectedIOList) {
        this.selectedIOList = selectedIOList;
    }

    /**
     * Starts as an empty string rather than null, so comparing it needs no null check.
     */
    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }
}
