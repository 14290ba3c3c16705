/*
 * Keeps view-facing state for the external inputs patch panel. Only the IO list name and four
 * button-enabled flags are stored here; the view sets and reads them back. Every other getter
 * reads through the controller on each call, either from its state object or from its external
 * input model, so those values are never cached and always reflect the controller. The getState
 * override hands that same controller state to the abstract base class, so both share one source.
 * The controller given to the constructor is dereferenced by those getters, so it must not be
 * null.
 */
package com.welvevia.consolepc.io;

import com.welvevia.util.DeskConstants;

public class ExternalInputsPatchPanelViewState extends AbstractPatchPanelViewState {

    private String ioListName;
    private boolean patchButtonEnabled;
    private boolean removeButtonEnabled;
    private boolean moveFromButtonEnabled;
    private boolean removeConnDestButtonEnabled;

    private ExternalInputsPatchPanelController controller;

    public ExternalInputsPatchPanelViewState(ExternalInputsPatchPanelController controller){
        this.controller = controller;
    }


    /**
     * Reached through three calls: the controller, its external input controller, then that
     * controller's model; each step must return non-null.
     */
    public int getExtInpPool() {
        return controller.getExternalInputController().getExtInputModel().getExtInpPool();
    }

    public String getIoListName() {
        return ioListName;
    }

    public void setIoListName(String ioListName) {
        this.ioListName = ioListName;
    }

    public String getResourceDirOPAvailableDSPLegs() {
        return controller.getState().getResourceDirOPAvailableDSPLegs();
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

    public boolean isMoving() {
        return controller.getState().isMoving();
    }

    public Object getSourceType() {
        return controller.getState().getSourceType();
    }


    /**
     * Returns null, rather than failing, when the controller state has no selected source list.
     */
    public String getSelectedSourceListName() {
        String result = null;

        if (controller.getState().getSelectedSourceList() != null) {
            result = controller.getState().getSelectedSourceList().getName();
        }

        return result;
    }

    public String getInsertSendListName() {
        return controller.getState().getInsertSendsListName();
    }


    /**
     * Unlike getSelectedSourceListName there is no null check here, so this relies on the
     * controller state always returning a layer.
     */
    public String getDoLayerDescription() {
        return controller.getState().getDoLayer().getDescription();
    }

    public DeskConstants.SublayerFilterTypes getDoSubLayer() {
        return controller.getState().getDoSubLayer();
    }


    public boolean isBLayerOff() {
        return controller.getState().isBLayerOff();
    }

    public DeskConstants.ChannelFilterTypes getDoWidth() {
        return controller.getState().getDoWidth();
    }

    public boolean isRemoveConnDestButtonEnabled() {
        return removeConnDestButtonEnabled;
    }

    public void setRemoveConnDestButtonEnabled(boolean removeConnDestButtonEnabled) {
        this.removeConnDestButtonEnabled = removeConnDestButtonEnabled;
    }


    /**
     * Gives the base class the controller's live state rather than a copy.
     */
    @Override
    protected AbstractPatchPanelControllerState getState() {
        return controller.getState();
    }
}
