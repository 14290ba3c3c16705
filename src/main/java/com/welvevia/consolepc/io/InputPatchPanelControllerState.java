/*
 * Plain mutable holder for an input patch panel controller's state, on top of the shared patch
 * panel state. It groups the source filters (layer, subLayer, bussWidth), the destination filters
 * with the do prefix, the enabled flags for the patch, remove, move, lock, isolate and
 * remove-connection buttons, the list names shown in the view, and table selection bookkeeping.
 * The only logic is isIOPanel, which needs setTypePanel to have been called first. Defaults come
 * from the field initialisers: doLayer is SCRATCH, input1 and validPatchDestination start true,
 * other flags false, ints zero and references null.
 */
package com.welvevia.consolepc.io;

import com.welvevia.util.DeskConstants;

public class InputPatchPanelControllerState extends AbstractPatchPanelControllerState {
    /**
     * Null until setTypePanel is called; isIOPanel dereferences it.
     */
    private InputPatchPanelControllerInterface.TypePatchPanel typePanel;

    private int rowToSelect;
    private int rowCount;
    /**
     * Stored by reference, so later changes the caller makes to the array show through
     * getCurrentCols.
     */
    private int[] currentCols;
    private Object destinationListEntitySelected;

    private DeskConstants.LayerNumber layer; // Currently Active layer button
    private DeskConstants.SublayerFilterTypes subLayer;
    private DeskConstants.ChannelFilterTypes bussWidth;

    private DeskConstants.LayerNumber doLayer = DeskConstants.LayerNumber.SCRATCH;  // Destination selection filters
    private DeskConstants.SublayerFilterTypes doSubLayer;
    private DeskConstants.ChannelFilterTypes doBussWidth;
    private boolean bLayerOff;
    /**
     * Starts true, so input 1 is the initial choice until setInput1 changes it.
     */
    private boolean input1 = true;
    private String resourceAvailDSPLegs;
    private boolean patchButtonEnabled;
    private boolean removeButtonEnabled;
    private boolean moveFromButtonEnabled;
    private boolean lockButtonEnabled;
    private boolean isolateButtonEnabled;
    private String insertReturnListName;
    private String sourceListName;
    /**
     * Starts true, unlike the other flags, so a destination counts as valid until set otherwise.
     */
    private boolean validPatchDestination = true;

    private PatchDestinationType patchDestinationType;
    private String destinationListName;
    private boolean removeConnDestButtonEnabled;
    private String ioListSourceUpdate;

    /**
     * All initial values come from the field initialisers above; nothing is set here.
     */
    public InputPatchPanelControllerState() {
    }

    public boolean isInput1() {
        return input1;
    }

    public void setInput1(boolean input1) {
        this.input1 = input1;
    }

    public String getSourceListName() {
        return sourceListName;
    }

    public void setSourceListName(String sourceListName) {
        this.sourceListName = sourceListName;
    }

    public PatchDestinationType getPatchDestinationType() {
        return patchDestinationType;
    }

    public void setPatchDestinationType(PatchDestinationType patchDestinationType) {
        this.patchDestinationType = patchDestinationType;
    }

    public String getDestinationListName() {
        return destinationListName;
    }

    public void setDestinationListName(String destinationListName) {
        this.destinationListName = destinationListName;
    }

    public String getInsertReturnListName() {
        return insertReturnListName;
    }

    public void setInsertReturnListName(String insertReturnListName) {
        this.insertReturnListName = insertReturnListName;
    }

    public boolean isPatchButtonEnabled() {
        return patchButtonEnabled;
    }

    public void setPatchButtonEnabled(boolean patchButtonEnabled) {
        this.patchButtonEnabled = patchButtonEnabled;
    }

    public boolean isRemoveButtonEnabled() {
        return removeButtonEnabled;
    }

    public void setRemoveButtonEnabled(boolean removeButtonEnabled) {
        this.removeButtonEnabled = removeButtonEnabled;
    }

    public boolean isMoveFromButtonEnabled() {
        return moveFromButtonEnabled;
    }

    public void setMoveFromButtonEnabled(boolean moveFromButtonEnabled) {
        this.moveFromButtonEnabled = moveFromButtonEnabled;
    }

    public String getResourceAvailDSPLegs() {
        return resourceAvailDSPLegs;
    }

    public void setResourceAvailDSPLegs(String resourceAvailDSPLegs) {
        this.resourceAvailDSPLegs = resourceAvailDSPLegs;
    }

    /**
     * Can replace the SCRATCH default with any value, including null.
     */
    public void setDoLayer(DeskConstants.LayerNumber doLayer) {
        this.doLayer = doLayer;
    }

    public DeskConstants.LayerNumber getLayer() {
        return layer;
    }

    public DeskConstants.SublayerFilterTypes getSubLayer() {
        return subLayer;
    }

    public DeskConstants.ChannelFilterTypes getBussWidth() {
        return bussWidth;
    }

    public boolean isBLayerOff() {
        return bLayerOff;
    }

    public DeskConstants.ChannelFilterTypes getDoBussWidth() {
        return doBussWidth;
    }

    public DeskConstants.SublayerFilterTypes getDoSubLayer() {
        return doSubLayer;
    }

    public DeskConstants.LayerNumber getDoLayer() {
        return doLayer;
    }

    public void setBLayerOff(boolean off) {
        this.bLayerOff = off;
    }

    public InputPatchPanelControllerInterface.TypePatchPanel getTypePanel() {
        return typePanel;
    }

    public void setTypePanel(InputPatchPanelControllerInterface.TypePatchPanel typePanel) {
        this.typePanel = typePanel;
    }

    /**
     * Throws NullPointerException if no type panel has been set yet.
     */
    public boolean isIOPanel() {
        return typePanel.isIO();
    }

    public void setRowToSelect(int rowToSelect) {
        this.rowToSelect = rowToSelect;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * The array is kept as given, not copied.
     */
    public void setCurrentCols(int[] currentCols) {
        this.currentCols = currentCols;
    }

    public void setDestinationListEntitySelected(Object destinationListEntitySelected) {
        this.destinationListEntitySelected = destinationListEntitySelected;
    }

    public void setLayer(DeskConstants.LayerNumber layer) {
        this.layer = layer;
    }

    public void setSubLayer(DeskConstants.SublayerFilterTypes subLayer) {
        this.subLayer = subLayer;
    }

    public void setBussWidth(DeskConstants.ChannelFilterTypes bussWidth) {
        this.bussWidth = bussWidth;
    }

    public void setDoSubLayer(DeskConstants.SublayerFilterTypes doSubLayer) {
        this.doSubLayer = doSubLayer;
    }

    public void setDoBussWidth(DeskConstants.ChannelFilterTypes doBussWidth) {
        this.doBussWidth = doBussWidth;
    }

    public int getRowToSelect() {
        return rowToSelect;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int[] getCurrentCols() {
        return currentCols;
    }

    public Object getDestinationListEntitySelected() {
        return destinationListEntitySelected;
    }

    /**
     * Reads the same field as isBLayerOff; the two accessors always agree.
     */
    public boolean isbLayerOff() {
        return bLayerOff;
    }

    /**
     * List Name that we need to refresh into the resource source list
     * @return the list name
     */
    public String getIoListSourceUpdate() {
        return ioListSourceUpdate;
    }


    public void setIoListSourceUpdate(String ioListSourceUpdate) {
        this.ioListSourceUpdate = ioListSourceUpdate;
    }

    public boolean isLockButtonEnabled() {
        return lockButtonEnabled;
    }

    public void setLockButtonEnabled(boolean lockButtonEnabled) {
        this.lockButtonEnabled = lockButtonEnabled;
    }

    public boolean isIsolateButtonEnabled() {
        return isolateButtonEnabled;
    }

    public void setIsolateButtonEnabled(boolean isolateButtonEnabled) {
        this.isolateButtonEnabled = isolateButtonEnabled;
    }

    public boolean isRemoveConnDestButtonEnabled() {
        return removeConnDestButtonEnabled;
    }

    public void setRemoveConnDestButtonEnabled(boolean removeConnDestButtonEnabled) {
        this.removeConnDestButtonEnabled = removeConnDestButtonEnabled;
    }

    public boolean isValidPatchDestination() {
        return validPatchDestination;
    }

    public void setValidPatchDestination(boolean validPatchDestination) {
        this.validPatchDestination = validPatchDestination;
    }
}
