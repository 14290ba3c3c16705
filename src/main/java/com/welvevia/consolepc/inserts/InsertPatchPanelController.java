/*
 * Coordinates the insert patching panel. The constructor takes the view's input and destination
 * tables, registers the view as an event listener, builds the sub-controllers, installs their
 * table models in the two tables, and fires the first panel event. Button, filter and selection
 * callbacks write into a shared InsertPatchPanelControllerState, hand the real work to
 * PatchCommandController or a sub-controller, and then fire an event carrying
 * InsertPatchPanelViewState so the view can redraw. activate() attaches the destination-model
 * listener and cleanup() removes it, so the two are used as a pair.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.adv.datatypes.FaderInsertPatchTableEntry;
import com.welvevia.consolepc.PatchDestModel;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.inserts.controller.FaderInsertPatchController;
import com.welvevia.consolepc.inserts.controller.InsertPatchingShortcutController;
import com.welvevia.consolepc.inserts.controller.InsertPortInfoController;
import com.welvevia.consolepc.inserts.controller.JumpToFaderController;
import com.welvevia.consolepc.inserts.controller.PatchCommandController;
import com.welvevia.consolepc.inserts.model.table.FaderInsertPatchTableModel;
import com.welvevia.consolepc.inserts.model.table.InsertPortTableModel;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsModel;
import com.welvevia.consolepc.io.renderer.AutoRendererTable;
import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class InsertPatchPanelController extends SwingEventNotifier implements InsertPatchPanelControllerInterface, Cleaner {
    private InsertPortInfoController insertPortInfoController;
    private FaderInsertPatchController faderInsertPatchController;
    //only for model manipulation, will not talk to view
    private PatchCommandController patchCommandController;
    private JumpToFaderController jumpToFaderController;
    private InsertPatchingShortcutController insertPatchingShortcutController;
    private AutoRendererTable inputTable;
    private AutoRendererTable destTable;
    /**
     * Field initializers run before the constructor body, so both state objects exist before
     * setupInitPanels fires the first event. viewState wraps this same controllerState instance.
     */
    private InsertPatchPanelControllerState controllerState = new InsertPatchPanelControllerState(this);
    private InsertPatchPanelViewState viewState = new InsertPatchPanelViewState(controllerState);
    /**
     * Built over the insert port model and fed only by selection changes in the input table.
     */
    private ConnectedDestinationTableSelection tableSelection;
    /**
     * Created in the constructor, but attached to the destination model only in activate() and
     * detached in cleanup().
     */
    private TableModelListener tableModelListener;

    /**
     * The order matters. The tables are read first because the setup methods call setModel on
     * them. setupControllers must run before the table setup because the models come from the
     * sub-controllers. The init event is fired last, once the models are in place.
     */
    public InsertPatchPanelController(InsertPatchPanelInterface view){
        destTable = view.getDestTable();
        inputTable = view.getInputTable();

        // The view is registered before any event fires, so it receives INIT_PANELS_UPDATE.
        this.addEDTListener(view);

        setupControllers();
        setupInputTable();
        setupDestTable();
        setupInitPanels();
    }

    public AutoRendererTable getInputTable(){
        return inputTable;
    }

    public AutoRendererTable getDestTable(){
        return destTable;
    }

    private void setupControllers(){
        insertPortInfoController = new InsertPortInfoController(this);
        faderInsertPatchController = new FaderInsertPatchController(this);
        patchCommandController = new PatchCommandController();
        jumpToFaderController = new JumpToFaderController(this);
        insertPatchingShortcutController = new InsertPatchingShortcutController(this);
    }

    private void setupInputTable(){
        // The input table shows the insert port model owned by InsertPortInfoController, and
        // tableSelection is built over that same model.
        inputTable.setModel(insertPortInfoController.getInsertTableModel());

        tableSelection = new ConnectedDestinationTableSelection(insertPortInfoController.getInsertTableModel());
    }

    private void setupDestTable(){
        destTable.setModel(faderInsertPatchController.getFaderInsertPatchTableModel());
        setupDestTableModelListeners();
    }

    private void setupDestTableModelListeners(){
        // Each change to the destination model queues a revalidate and a jump-to-fader refresh
        // with invokeLater, so both run after the current event has been handled on the event
        // dispatch thread.
        tableModelListener = new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        destTable.revalidate();
                        setupJumpToFader();
                    }
                });
            }
        };
    }

    private void setupInitPanels(){
        fireControllerEvent(INIT_PANELS_UPDATE);
    }

    /**
     * The listener is added to whichever model the destination table holds at this moment. cleanup
     * removes it from the model held at that later time.
     */
    public void activate() {
        faderInsertPatchController.activate();
        insertPortInfoController.activate();
        jumpToFaderController.activate();
        insertPatchingShortcutController.activate();

        destTable.getModel().addTableModelListener(tableModelListener);
    }

    public void cleanup() {
        faderInsertPatchController.cleanup();
        insertPortInfoController.cleanup();
        jumpToFaderController.cleanup();
        insertPatchingShortcutController.cleanup();

        destTable.getModel().removeTableModelListener(tableModelListener);
    }

    //fires the event (that the supplied event type says has happened) to any edt listeners
    public void fireControllerEvent(EventType eventType){
        fireEventChanged(eventType, viewState, this);
    }

    String getInputListName(){
        return insertPortInfoController.getInputListName();
    }

    /**
     * Each of the three filter actions stores one part of the filter and then pushes all four
     * parts through setLayerFilter. Parts never set are still null when they are pushed.
     */
    public void changeLayerAction(DeskConstants.LayerNumber layerNumber) {
        controllerState.setLayer(layerNumber);

        setLayerFilter();
    }

    public void channelAction(DeskConstants.SublayerFilterTypes subLayer) {
        controllerState.setSubLayer(subLayer);

        setLayerFilter();
    }

    public void chWidthAction(DeskConstants.ChannelFilterTypes channelWidth) {
        controllerState.setBussWidth(channelWidth);

        setLayerFilter();
    }

    public void filterSourcesAction(JPanel view){
        insertPortInfoController.filterSourcesAction(view);
    }

    public void layerAction(JPanel view, JLabel destinationsLabel){
        faderInsertPatchController.layerAction(view, destinationsLabel);
    }

    //------------------------end of layer button callbacks-------------------------//

    private void setLayerFilter(){
        // The arguments go in the order bus width, sublayer, layer, path filter. Any filter part
        // not yet set is passed as null.
        patchCommandController.setPathLayerSelect(controllerState.getBussWidth(), controllerState.getSubLayer(), controllerState.getLayer(), controllerState.getPathFilter());
    }

    public void patchButtonAction() {
        patchCommandController.patchAction(inputTable, destTable);
    }

    //toggles between moving and not moving
    private void toggleMoving(){
        // Fires MOVING_UPDATE on every toggle so the view can show the new mode.
        controllerState.setMoving(!controllerState.isMoving());
        fireControllerEvent(MOVING_UPDATE);
    }

    /**
     * A move takes two presses. The first press stores the selected destination cells as pending
     * moved patches and enters moving mode. The second press calls movePorts on the destination
     * table's current selection and leaves moving mode. The cast assumes the destination model is
     * a PatchDestModel.
     */
    public void moveFromButtonAction(){
        if(controllerState.isMoving()){
            patchCommandController.movePorts(destTable);
            toggleMoving();
        } else {
            ((PatchDestModel)destTable.getModel()).storeMovedPatches(destTable.getSelectedRows(), destTable.getSelectedColumns());
            toggleMoving();
        }

    }

    public void removeConnectedDestinationsAction() {
        // Works from the input table's selection, not from the destination table.
        patchCommandController.removeConnectedDestinations(inputTable);
    }

    public void columnSelectionChangedAction(ListSelectionEvent e) {

    }

    /**
     * Patch button states are recomputed for a change in either table. Only an input-table change
     * also updates tableSelection and the remove-connected-destinations button.
     */
    public void tableSelectionChanged(AutoWidthTable table) {
        enablePatchButtons();
        if(table == inputTable){
            tableSelection.tableSelectionChanged(table);
            enableRemoveConnectedDestinationsButton();
        }
    }

    private void enableRemoveConnectedDestinationsButton(){
        // Stays false unless the model is a ConnectedDestinationsModel with at least one row
        // selected, since getSelectedRow returns -1 when nothing is selected. Both checks must
        // also pass: the selection has connected destinations and includes at least one unlocked
        // one. The event fires even when the result is false, so the view can disable the button.
        boolean enableButton = false;

        if(inputTable.getModel() instanceof ConnectedDestinationsModel){
            ConnectedDestinationsModel model = ((ConnectedDestinationsModel)inputTable.getModel());

            if(inputTable.getSelectedRow() > -1){
                boolean connectedDestinationsSelected = model.areConnectedDestinationsSelected(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
                boolean containsUnlockedDestinations = model.containsUnlockedDestinations(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
                enableButton = connectedDestinationsSelected && containsUnlockedDestinations;
            }
        }

        controllerState.setRemoveConnDestButtonEnabled(enableButton);
        fireControllerEvent(REMOVE_CONN_DEST_BUTTONS_UPDATE);
    }

    //this method enables the patch button depending on what is selected in either table
    public void enablePatchButtons(){
        // If the destination model is not a FaderInsertPatchTableModel, no state changes and no
        // event fires.
        TableModel model = destTable.getModel();
        if(model instanceof FaderInsertPatchTableModel){
            FaderInsertPatchTableEntry entry = null;
            int selectedColumn = destTable.getSelectedColumn();
            int selectedRow = destTable.getSelectedRow();
            // An entry is looked up only when the selected column is a patch target. Otherwise
            // entry stays null and Patch is disabled. The cast below assumes the input model is an
            // InsertPortTableModel.
            if (((FaderInsertPatchTableModel) model).isPatchTarget(selectedColumn)) {
                entry = ((FaderInsertPatchTableModel) model).getEntryForColRow(selectedColumn, selectedRow);
            }
            InsertPortTableModel portModel = (InsertPortTableModel) inputTable.getModel();

            boolean isPatchSource = portModel.arePatchSources(inputTable.getSelectedRows(), inputTable.getSelectedColumns());


            boolean isPatchButtonEnabled = (entry != null && isPatchSource);
            boolean hasSelectionContainsPatches = faderInsertPatchController.hasSelectionContainsPatches(destTable);
            // Remove and Move From share one flag, which is true while moving or when the
            // destination selection holds patches. For example, moving with an empty selection
            // still enables both, so the user can finish or cancel the move.
            boolean showRemoveMoveFromButtons = controllerState.isMoving() || hasSelectionContainsPatches;

            controllerState.setPatchButtonEnabled(isPatchButtonEnabled);
            controllerState.setRemoveButtonEnabled(showRemoveMoveFromButtons);
            controllerState.setMoveFromButtonEnabled(showRemoveMoveFromButtons);

            //fire the event
            fireControllerEvent(PATCHING_BUTTONS_UPDATE);
        }
    }

    public void removeButtonAction() {
        // In moving mode the remove button acts as a cancel: it only leaves moving mode, and
        // neither removes nor moves ports. Otherwise it removes the selected destination ports.
        if(controllerState.isMoving()){
            toggleMoving();
        } else {
            patchCommandController.removePorts(destTable);
        }
    }

    public void sortInputByPortAction(boolean selected){

    }

    //updates the state of the jump to fader button
    private void setupJumpToFader(){
        // Passes the popup's jumping setting and false, and runs after every destination model
        // change through the deferred listener.
        jumpToFaderController.jumpToFaderUpdate(JumpToFaderPopup.isJumpingEnabled(), false);
    }

    //------------------controller state setters and getters-------------------------//
    public void setBLayerOff(boolean bOff){
        controllerState.setbLayerOff(bOff);
    }
    public void setBussWidth(DeskConstants.ChannelFilterTypes channel){
        controllerState.setBussWidth(channel);
    }
    public void setSubLayer(DeskConstants.SublayerFilterTypes sublayer){
        controllerState.setSubLayer(sublayer);
    }
    public DeskConstants.ChannelFilterTypes getBussWidth(){
        return controllerState.getBussWidth();
    }
    public DeskConstants.SublayerFilterTypes getSubLayer(){
        return controllerState.getSubLayer();
    }
    public void setPathFilter(DeskConstants.PathFilter path) {
        controllerState.setPathFilter(path);
    }

    public DeskConstants.LayerNumber getLayer(){
        return controllerState.getLayer();
    }

    public void setLayer(DeskConstants.LayerNumber layer){
        controllerState.setLayer(layer);
    }

    public void inputTableMouseDoubleClickedAction(JTable table, int col, int row){
        // Checks the input table's model type, then calls sendPatchShortcutInfo on the passed
        // table's model for the clicked cell. Otherwise the double-click is ignored.
        if(inputTable.getModel() instanceof PatchingShortcutSrcDestColumn){
            ((PatchingShortcutSrcDestColumn)table.getModel()).sendPatchShortcutInfo(col, row);
        }
    }

    public InsertPatchingShortcutController getInsertPatchingShortcutController(){
        return insertPatchingShortcutController;
    }
}
