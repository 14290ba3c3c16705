/*
 * Read-only view of an InputPatchPanelControllerState for the input patch panel. Nearly every
 * getter passes straight through to the wrapped state, so the view caches nothing and always shows
 * what the controller state holds at call time. getState gives the abstract base class the same
 * object, so base-class logic and this view read one shared state. The sort-by-port button flag is
 * the only derived value: it is computed from the state's HPI sort order rather than forwarded.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.util.DeskConstants;

public class InputPatchPanelViewState extends AbstractPatchPanelViewState{

    /**
     * Set once in the constructor and never replaced, so changes the controller makes to this
     * object show up on the next getter call.
     */
    private InputPatchPanelControllerState state;


    public InputPatchPanelViewState(InputPatchPanelControllerState state){
        this.state = state;
    }


    public DeskConstants.SublayerFilterTypes getSubLayer(){
        return state.getSubLayer();
    }

    public DeskConstants.ChannelFilterTypes getBussWidth(){
        return state.getBussWidth();
    }

    public boolean isInput1(){
        return state.isInput1();
    }

    public DeskConstants.LayerNumber getLayer(){
        return state.getLayer();
    }

    public boolean isbLayerOff(){
        return state.isBLayerOff();
    }

    public String getResourceAvailDSPLegs(){
        return state.getResourceAvailDSPLegs();
    }

    public DeskConstants.SublayerFilterTypes getDoSubLayer(){
        return state.getDoSubLayer();
    }

    public DeskConstants.ChannelFilterTypes getDoBussWidth(){
        return state.getDoBussWidth();
    }

    public DeskConstants.LayerNumber getDoLayer(){
        return state.getDoLayer();
    }

    public String getInsertReturnListName(){
        return state.getInsertReturnListName();
    }

    public String getSourceListName(){
        return state.getSourceListName();
    }

    public SrcType getPatchSourceType(){
        return state.getSourceType();
    }

    public String getDestinationListName(){
        return state.getDestinationListName();
    }

    public PatchDestinationType getPatchDestinationType(){
        return state.getPatchDestinationType();
    }

    public boolean isMoving(){
        return state.isMoving();
    }

    public boolean isPatchButtonEnabled(){
        return state.isPatchButtonEnabled();
    }

    public boolean isRemoveButtonEnabled(){
        return state.isRemoveButtonEnabled();
    }

    public boolean isMoveFromButtonEnabled(){
        return state.isMoveFromButtonEnabled();
    }

    public InputPatchPanelControllerInterface.TypePatchPanel getTypePanel(){
        return state.getTypePanel();
    }

    public String getInsertSendsListName(){
        return state.getInsertSendsListName();
    }

    public String getIoListSourceUpdate(){
        return state.getIoListSourceUpdate();
    }

    public boolean isLockButtonEnabled(){
        return state.isLockButtonEnabled();
    }

    public boolean isIsolateButtonEnabled(){
        return state.isIsolateButtonEnabled();
    }

    public boolean isRemoveConnDestButtonEnabled(){
        return state.isRemoveConnDestButtonEnabled();
    }

    public boolean isSortOutputByPortButtonEnabled(){
        // Enabled only while the HPI sort order is Numeric. equals is called on the returned
        // order, so that order must not be null here.
        return getState().getSortOrderHPI().equals(AbstractPortTableModel.SortOrder.Numeric);
    }

    /**
     * Hands the base class the same state object these getters read, so both sides see one source
     * of truth.
     */
    @Override
    protected AbstractPatchPanelControllerState getState(){
        return state;
    }

}
