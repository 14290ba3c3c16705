package com.welvevia.consolepc.gpio;

import com.welvevia.paneldisplaycommon.ports.IOList;

/**
 * Mutable state shared by reference with GPOPatchPanelViewState, so setting moving here is seen by
 * the view state.
 */
class GPOPatchPanelControllerState {

    //prefix shown in the function label for the selected source type
    private String selectionType = "";
    //list shown in the destination table
    private IOList selectedGPOList;
    //list shown in the source table
    private IOList selectedIOList;
    //pass on to the controller/view
    private boolean moving;
    
    public GPOPatchPanelControllerState() {
        
    }
    
    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public IOList getSelectedGPOList() {
        return selectedGPOList;
    }

    public void setSelectedGPOList(IOList selectedGPOList) {
        this.selectedGPOList = selectedGPOList;
    }

    public IOList getSelectedIOList() {
        return selectedIOList;
    }

    public void setSelectedIOList(IOList selectedIOList) {
        this.selectedIOList = selectedIOList;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }
    
}
