/*
 * Coordinates the external inputs patch panel. It shares one input (source) table and one
 * destination table between several sub-controllers, putting whichever one matches the chosen
 * source type in charge of the input table. The constructor registers the view for events, creates
 * the sub-controllers, shows input ports against external inputs, then enables buttons. User
 * actions either update the shared state and reapply filters, or delegate to the patch command
 * controller. Results reach the view as events carrying the shared viewState. Choosing a source in
 * the list selection dialog leads to selectPatchSourceController, which records the choice in
 * state and swaps the active controller.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.io.controller.DeskModesController;
import com.welvevia.consolepc.io.controller.HPOController;
import com.welvevia.consolepc.io.controller.InsertSendController;
import com.welvevia.consolepc.io.controller.ListSelDialogController;
import com.welvevia.consolepc.io.controller.externalInputs.DeskOutputController;
import com.welvevia.consolepc.io.controller.externalInputs.DirectOutputController;
import com.welvevia.consolepc.io.controller.externalInputs.ExternalInputController;
import com.welvevia.consolepc.io.controller.externalInputs.InputPortController;
import com.welvevia.consolepc.io.controller.externalInputs.JumpToFaderController;
import com.welvevia.consolepc.io.controller.externalInputs.PatchCommandController;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsIOModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.io.model.table.InsertSendTableModel;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.table.RowEntryTableModel;

import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableModel;

/**
 * This controller extends the common patch panel controller.
 * It delegates commands to the individual controllers i.e. the input port controller.
 *
 */


public class ExternalInputsPatchPanelController extends AbstractPatchPanelController implements ExternalInputsPatchPanelControllerInterface {

    //these are all the controllers that are controlled by this controller
    private ListSelDialogController listSelDialogController;
    private InsertSendController insertSendController;
    private DirectOutputController directOutputController;
    private HPOController hpoController;
    private ExternalInputController externalInputController;
    private PatchCommandController patchCommandController;
    private JumpToFaderController jumpToFaderController;
    private DeskModesController deskModesController;

    private ExternalInputsPatchPanel view;
    /**
     * Holds the source type, current input style, selected source list, moving flag and
     * direct-output layer filter. Many methods below read and write it.
     */
    private ExternalInputsPatchPanelControllerState state = new ExternalInputsPatchPanelControllerState();
    /**
     * A single object reused for every view event. Values set on it, such as button enablement or
     * the list name, stay there until overwritten.
     */
    private ExternalInputsPatchPanelViewState viewState = new ExternalInputsPatchPanelViewState(this); // part of the MVC



    ExternalInputController getExternalInputController() {
        return externalInputController;
    }


    public ExternalInputsPatchPanelControllerState getState() {
        return state;
    }

    public ExternalInputsPatchPanelController(ExternalInputsPatchPanel view){
        this.view = view;
        // Both tables are taken before initComponents and setupInitPanels, because the
        // sub-controllers are activated into these fields.
        inputTable = view.getInputTable(); // all the controllers are using this table so we better start off with them using the same one.
        destTable = view.getDestTable();

        // register the view to listen to events fired from the controller
        registerViewAsListener(view);

        // The view is registered before this point so that the INIT_PANELS_UPDATE and
        // PATCH_SOURCE_UPDATE events fired during setup reach it.
        initComponents();
        setupInitPanels();

        configureView();
    }

    private void initComponents() {
        // Created first because the input port controller is built from its desk model.
        deskModesController = new DeskModesController();
        inputPortController = new InputPortController(this, deskModesController.getDeskModel(), DeskConstants.IOView.Mono);
        insertSendController = new InsertSendController(this);
        deskOutputController = new DeskOutputController(this);
        directOutputController = new DirectOutputController(this);
        // The HPO controller takes its initial sort order from the state.
        hpoController = new HPOController(this, state.getSortOrderHPO());
        externalInputController = new ExternalInputController(this);
        patchCommandController = new PatchCommandController(this);
        jumpToFaderController = new JumpToFaderController(this);
    }

    /**
     * Set up the initial view and state of the panel
     */
    private void setupInitPanels() {

        // State is reset to the Input style and INPUT_PORT source before the tables are activated,
        // so that state and tables agree from the first event.
        configureInitInputState();

        activateControllerInTable(inputPortController, inputTable);
        activateControllerInTable(externalInputController, destTable);
        fireControllerEvent(INIT_PANELS_UPDATE);

        fireControllerEvent(PATCH_SOURCE_UPDATE);
    }

    private void configureInitInputState(){
        state.setCurrentInputStyle(DeskConstants.IOStyleID.Input);
        state.setSourceType(SrcType.INPUT_PORT);
    }

    private void configureView() {
        enablePatchButtons();
    }

    private void registerViewAsListener(ExternalInputsPatchPanel view) {
        addEDTListener(view); // the controller needs to feed events to the view.
    }

    public void setupJumpToFader() {
        // Uses the global jumping setting, with the fader treated as not pressed.
        jumpToFaderController.jumpToFaderUpdate(JumpToFaderPopup.isJumpingEnabled(), false);
    }

    @Override
    public void activate() {
        deskModesController.activate();
        inputPortController.activate();
        insertSendController.activate();
        deskOutputController.activate();
        directOutputController.activate();
        hpoController.activate();
        externalInputController.activate();
        jumpToFaderController.activate();
    }

    @Override
    public void cleanup() {
        deskModesController.cleanup();
        inputPortController.cleanup();
        insertSendController.cleanup();
        deskOutputController.cleanup();
        directOutputController.cleanup();
        hpoController.cleanup();
        externalInputController.cleanup();
        jumpToFaderController.cleanup();
    }

    @Override
    public void formatAction(DeskConstants.Format format) {
        // Applies the format only to the destination rows currently selected.
        externalInputController.formatAction(format, getDestTable().getSelectedRows());
    }


    @Override
    protected void recoverInitialStateInputPanel() {
        configureInitInputState();

        // The default list for the Input style is stored in state now, while the table switch is
        // deferred to a later pass of the event queue.
        final IOList initialList = getDefaultInputPortIOList(state.getCurrentInputStyle());
        state.setSelectedSourceList(initialList);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // This runs later, so it reads the source type at that moment. The holder is given
                // an empty name.
                selectPatchSourceController(state.getSourceType(), new IOListHolder(initialList, ""));
            }
        });
    }


    @Override
    public void setupIoList(JTable newTable, IOList ioList, DeskConstants.IOStyleID style) {
        // Only checked when assertions are enabled; the view events fired below assume the event
        // dispatch thread.
        assert SwingUtilities.isEventDispatchThread();
        // update the label in the view
        //this controller has been selected so update the view
        if (newTable.equals(getInputTable())){
            if (ioList != null && style != null) {
                // The label changes only when direct outputs are not shown and the list's style
                // equals the current style. For example, an HPO list arriving while the style is
                // Input leaves the label untouched.
                if (state.getSourceType() != SrcType.DIRECT_OUTPUT
                        && state.getCurrentInputStyle() != null
                        && style == state.getCurrentInputStyle()) {
                    viewState.setIoListName(ioList.getName());
                    fireEventChanged(INPUT_PORTS_LABEL_UPDATE, viewState, this);
                }
            }
        }
        // update the table entries on the EDT
        if (newTable.getModel() instanceof AbstractPortTableModel){
            // Entries are refreshed for either table, but only when its model is a port table
            // model; other models are skipped.
            updateEntitiesInEDT((AbstractPortTableModel)newTable.getModel(), ioList);
        }
    }

    @Override
    public void columnSelectionChangedAction(ListSelectionEvent e) {
        // Any column selection change recomputes the patch, remove and move button states.
        enablePatchButtons();
    }

    @Override
    public void mousePressed() {
        if (getInputTable().getModel() instanceof DirectOutputTableModel){
            // Only the direct output model reacts to presses; selected row and column are -1 when
            // nothing is selected.
            directOutputController.mousePressed(getInputTable().getSelectedRow(), getInputTable().getSelectedColumn());
        }

    }

    public void setLayerFilter(){
        // Always pushes all three filter values together; each stays null in state until it has
        // been set.
        patchCommandController.setDoLayerSelect(state.getDoWidth(), state.getDoSubLayer(), state.getDoLayer());
    }

    @Override
    public void lockAction() {
        patchCommandController.lockAction(getDestTable());
    }

    @Override
    public void chWidthAction(DeskConstants.ChannelFilterTypes width) {
        // Stores the new width, then reapplies the whole filter with the stored sub-layer and
        // layer.
        state.setDoWidth(width);
        setLayerFilter();
    }

    @Override
    protected void enableRemoveConnectedDestinationsButton() {
        // Stays false unless the input table holds connected destinations and has a selection. The
        // event below is fired in every case, so the view also learns when the button is disabled.
        boolean enableButton = false;
        if (getInputTable().getModel() instanceof ConnectedDestinationsIOModel) {
            ConnectedDestinationsIOModel model = (ConnectedDestinationsIOModel) getInputTable().getModel();
            if (getInputTable().getSelectedRow() > -1) {
                boolean connectedDestinationsSelected = model.areConnectedDestinationsSelected(
                        getInputTable().getSelectedRows(), getInputTable().getSelectedColumns());
                boolean containsUnlockedDestinations = model.containsUnlockedDestinations(
                        getInputTable().getSelectedRows(), getInputTable().getSelectedColumns());
                // Enabled only if the selection includes connected destinations and at least one
                // of them is unlocked.
                enableButton = connectedDestinationsSelected && containsUnlockedDestinations;
            }
        }
        viewState.setRemoveConnDestButtonEnabled(enableButton);
        fireEventChanged(REMOVE_CONN_DEST_BUTTONS_UPDATE, viewState, this);
    }

    @Override
    public AbstractPatchPanelControllerState getControllerState() {
        return state;
    }

    @Override
    protected Object getViewState() {
        return viewState;
    }

    @Override
    public void enablePatchButtons() {
        TableModel model = getDestTable().getModel();

        // Only row-entry destination models are evaluated. Otherwise no event fires and the
        // buttons keep their previous state.
        if (model instanceof RowEntryTableModel) {
            boolean sourcePatchable = isSourcePatchable();
            //Need to check the destination as well. Can a value be entered?
            boolean destinationPatchable = isDestinationPatchable(model);
            boolean hasSelectionContainsPatches = externalInputController.hasSelectionContainsPatches(destTable);

            //If selection contains patches and non of them are locked then allow the tables to be moved
            boolean isSelectionContainsUnMovablePatches = externalInputController.isSelectionContainsUnMovablePatches(destTable);
            boolean showPatchButtons = sourcePatchable && destinationPatchable;

            // While moving, Remove stays enabled because it cancels the move. Move stays enabled
            // while moving because it completes it. Outside a move, a selection with patches where
            // one is locked enables Remove but not Move.
            boolean showRemoveButtons = state.isMoving() || hasSelectionContainsPatches;
            boolean showMoveFromButtons = state.isMoving() || (hasSelectionContainsPatches && !isSelectionContainsUnMovablePatches);
            viewState.setPatchButtonEnabled(showPatchButtons);
            viewState.setRemoveButtonEnabled(showRemoveButtons);
            viewState.setMoveFromButtonEnabled(showMoveFromButtons);
            fireEventChanged(PATCHING_BUTTONS_UPDATE, viewState, this);
        }
    }

    private boolean isDestinationPatchable(TableModel model) {
        boolean resul = false;
        // The selected column is passed as is, including -1 when no column is selected. Entries
        // are checked only when that column is a patch target.
        if (((RowEntryTableModel)model).isPatchTarget(getDestTable().getSelectedColumn())){
                resul = externalInputController.hasSelectionContainsEntries(destTable);
        }
        return resul;
    }


    public void removePorts() {
        patchCommandController.removePorts(getDestTable());
    }


    @Override
    public void patchButtonAction() {
        patchCommandController.patchAction(getInputTable(), getDestTable());
    }


    @Override
    public void moveFromButtonAction() {
        // Moving takes two presses. The first stores the selected patches and enters moving mode;
        // the second moves them to the current destination selection and leaves moving mode.
        if (state.isMoving()) {
            patchCommandController.movePorts(getDestTable());
            toggleMoving();
        }else {
            patchCommandController.storeMovedPatches(getDestTable());
            toggleMoving();
        }
    }

    private void toggleMoving() {
        // The flag is flipped before the event is fired, so listeners see the new mode.
        state.setMoving(!state.isMoving());
        fireEventChanged(TOGGLE_MOVING_UPDATE, viewState, this);
    }


    @Override
    public void removeButtonAction() {
        // In moving mode Remove only cancels the pending move; nothing is removed.
        if (state.isMoving()){
            toggleMoving();
        }else {
            removePorts();
        }
    }


    @Override
    public void filterSrcAction(JPanel view, JButton relativeToComponent) {
        // Only insert-send and direct-output source tables support filtering; the insert-send
        // filter does not use relativeToComponent. Other models ignore the action.
        if (getInputTable().getModel() instanceof InsertSendTableModel){
            insertSendController.filterSourceAction(view);
        }else if (getInputTable().getModel() instanceof DirectOutputTableModel){
            directOutputController.filterSrcAction(view, relativeToComponent);
        }
    }



    public void jumpToFaderUpdate(boolean jumpingEnabled, boolean isFaderPressed) {
        jumpToFaderController.jumpToFaderUpdate(jumpingEnabled, isFaderPressed);
    }





    /**
     * Routes source choices from the list selection dialog to selectPatchSourceController;
     * destination choices are dropped.
     */
    private class ListSelDialogControllerListenerAdapter implements ListSelDialogController.ListSelDialogControllerListener {



        @Override
        public void selectPatchSource(SrcType source, IOListHolder listHolder) {
            selectPatchSourceController(source, listHolder);
        }

        @Override
        public void selectPatchDestination(PatchDestinationType destination, IOListHolder listHolder) {
           // Don't do anything
        }
    }

    private ListSelDialogController getListSelDialogController (){
        // Created on first use and reused afterwards, so the dialog controller is bound to this
        // view and the data model below.
        if (listSelDialogController == null){
                listSelDialogController = new ListSelDialogController(
                        view,
                        view.getSourcesTypesPanel(),
                        null,
                        new ListSelDialogControllerDataModel(),
                        new ListSelDialogControllerListenerAdapter()
                );
        }
        return listSelDialogController;
    }

    // the source lists offered by the list selection dialog
    private class ListSelDialogControllerDataModel implements ListSelDialogController.ListSelDialogControllerDataModel {


        @Override
        public List<ListSelDialog.NavigationButton> getSourceNavigationButtons(ListSelDialogParent listSelDialogParentAdapter) {
            // Four buttons in this order. Each pairs a label with a sub-controller's info model
            // and the SrcType that later comes back through selectPatchSource.
            List<ListSelDialog.NavigationButton> navigationButtons =  new Vector<ListSelDialog.NavigationButton>();
            navigationButtons.add(new ListSelDialog.NavigationButton("My Desk Outputs", new PortInfoModelContents(listSelDialogParentAdapter, deskOutputController.getDeskPortInfoModel(), SrcType.DESK_OUTPUT)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Input Ports", new PortInfoModelContents(listSelDialogParentAdapter, inputPortController.getInputPortInfoModel(), SrcType.INPUT_PORT)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Input Ports Aliases", new PortInfoModelContents(listSelDialogParentAdapter, inputPortController.getInputPortAliasInfoModel(), SrcType.INPUT_PORT_ALIAS)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Hydra Patchbay Outputs", new PortInfoModelContents(listSelDialogParentAdapter, hpoController.getHpoInfoModel(), SrcType.HP_OUTPUTS)));
            return navigationButtons;
        }

        @Override
        public List<ListSelDialog.NavigationButton> getDestinationNavigationButtons(ListSelDialogParent listSelDialogParentAdapter) {
           // Don't do anything
            return null;
        }

        @Override
        public JLabel createHeaderLabel(boolean destination) {
            return view.createHeaderLabel(destination);
        }
    }




    @Override
    public void srcListSelAction() {
        // The dialog is built from the desk model held by the desk output controller.
        getListSelDialogController().showSourceListSelection(deskOutputController.getDeskModel());
    }




    @Override
    public void removeConnectedDestinationsAction() {
        patchCommandController.removeConnectedDestinations(inputTable);
    }


    @Override
    public void subLayerSelectedAction(DeskConstants.SublayerFilterTypes subLayer) {
        state.setDoSubLayer(subLayer);
        setLayerFilter();
    }

    @Override
    public void viewAction(DeskConstants.IOView viewType) {
        // Only port table models support a view change. The columns are rebuilt, so the sorter is
        // reinstalled before listeners are told.
        if (getInputTable().getModel() instanceof AbstractPortTableModel) {
            ((AbstractPortTableModel)getInputTable().getModel()).setView(viewType);
            ((AbstractPortTableModel)getInputTable().getModel()).setupTable(getInputTable());
            // Reset the Sorter.
            setUpInputSorter();
            fireControllerEvent(INPUT_VIEW_UPDATED);
        }
    }




    /**
     * Switches the input table to the controller for the selected source type and list.
     * @param source
     * @param listHolder
     */
    public void selectPatchSourceController(SrcType source, IOListHolder listHolder){
        IOList list = listHolder.getIoList();

        state.setSourceType(source);
        state.setSelectedSourceList(list);
        // The old sorter is cleared before the model changes. It is reinstalled for input ports,
        // aliases and HPO outputs, but not for desk outputs.
        clearInputSorter();
        if (state.getSourceType() == SrcType.INPUT_PORT) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.Input);
            inputPortController.setModelProperties(view.getSelectedInputView());
            activateControllerInTable(inputPortController, inputTable);
            setUpInputSorter(); // CONSIDER: Need to add the sorter stuff to the button.
        }else if (state.getSourceType() == SrcType.DESK_OUTPUT) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.DeskOutput);
            activateControllerInTable(deskOutputController, inputTable);
        }else if (source == SrcType.INPUT_PORT_ALIAS){
            // Aliases share the input port controller and Input style; only the recorded source
            // type differs.
            state.setCurrentInputStyle(DeskConstants.IOStyleID.Input);
            inputPortController.setModelProperties(view.getSelectedInputView());
            activateControllerInTable(inputPortController, inputTable);
            setUpInputSorter(); // CONSIDER: Need to add the sorter stuff to the button.
        }else if (source == SrcType.HP_OUTPUTS){
            state.setCurrentInputStyle(DeskConstants.IOStyleID.HPO);
            hpoController.setModelProperties(view.getSelectedInputView());
            activateControllerInTable(hpoController, inputTable);

            // short pause before updating the HPO table
            try {
                // Pauses the calling thread for 250 ms before the HPO model is filled.
                Thread.sleep(250);
            } catch (InterruptedException ie) {
                // intentionally empty
            }

            // The owning desk name is looked up from the hardware ID of the chosen list, then
            // given to the HPO model before the model is filled with that list.
            String hpbDeskName = deskOutputController.getDeskModel().getHPBDeskName(
                    listHolder.getIoList().getHardwareID().getValue());
            hpoController.getHpoTableModel().setOwnerDesk(hpbDeskName);
            hpoController.getHpoTableModel().updateEntities(list);
            setUpInputSorter(); // CONSIDER: Need to add the sorter stuff to the button.
        }

        // The list name overrides the type-based choice above. A name containing "Insert Sends"
        // switches the source to INSERT_SEND; otherwise one containing "Direct Outputs" switches
        // it to DIRECT_OUTPUT and enables jump to fader. For example, an INPUT_PORT list named
        // "Direct Outputs 1-48" ends up as DIRECT_OUTPUT. Insert Sends is tested first.
        if (state.getSelectedSourceList().getName().contains("Insert Sends")) {
            state.setSourceType(SrcType.INSERT_SEND);
            activateControllerInTable(insertSendController, inputTable);
        } else if (state.getSelectedSourceList().getName().contains("Direct Outputs")) {
            state.setSourceType(SrcType.DIRECT_OUTPUT);
            activateControllerInTable(directOutputController, inputTable);
            jumpToFaderUpdate(true, false);
        }else{
            // For any other list the chosen table is filled, and its label updates if the style
            // matches.
            setupIoList(getInputTable(), state.getSelectedSourceList(), state.getCurrentInputStyle());
        }

        // Fired once at the end, after state and the input table hold the final source.
        fireControllerEvent(PATCH_SOURCE_UPDATE);

    }




}
