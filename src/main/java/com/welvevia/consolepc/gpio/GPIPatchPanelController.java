/*
 * Runs a GPI patching screen. The source table shows either GPI functions or channel input ports,
 * and the destination table shows the ports of the selected GPI list. Patch, move and remove
 * actions are handed to a PatchController. Model events from the input, alias, GPI-list, helper
 * and hardware-config sources arrive in eventGenerated, which reloads the tables and rebuilds the
 * labels. Button and label changes are gathered in a GPIPatchPanelViewState and fired as
 * UPDATE_BUTTONS or UPDATE_LABELS to the view, which is registered in activate. A shared
 * GPIPatchPanelControllerState holds the moving and linking flags and the selected lists, which
 * keep the selection listeners from reacting to the controller's own reselection.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.gpio.controller.GPIFunctionsHelper;
import com.welvevia.consolepc.gpio.controller.PatchController;
import com.welvevia.consolepc.gpio.model.GPIModel;
import com.welvevia.consolepc.gpio.model.GPIPortInfoModel;
import com.welvevia.consolepc.gpio.model.GPIRedGreenSwitchModel;
import com.welvevia.consolepc.gpio.model.table.GPIFuncTableModel;
import com.welvevia.consolepc.gpio.model.table.GPIPatchType;
import com.welvevia.consolepc.gpio.model.table.GPIPortCols;
import com.welvevia.consolepc.gpio.model.table.GPIPortTableModel;
import com.welvevia.consolepc.gpio.model.table.InputPortTableModel;
import com.welvevia.consolepc.gpio.renderer.GPIToogleStatusEditor;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.data.InputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.popups.GPIListSelDialogParent;
import com.welvevia.consolepc.io.popups.GPIModelContents;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.EmberPlusStatusCmdFactory;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GPIOFunctions;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This is the controller class. It sits between the view and the model classes.
 * Responsible for separating the view from the model work. It will determine which classes
 * perform what between them. It also listens to the view and processes any events with the
 * models accordingly. It catches any updates to model classes and processes them towards the
 * view.
 */
class GPIPatchPanelController extends SwingEventNotifier implements GPIPatchPanelControllerInterface, Cleaner,
        CEventListener, TableModelListener {

    /**
     * Supplies both tables and the popup geometry, and after activate it also receives this
     * notifier's button and label events.
     */
    private final AbstractGPIPatchPanel view;
    /**
     * Passed in by the caller and feeds the "Ports" entries of the Channel Fader filter dialog,
     * and it is activated and cleaned up with this controller.
     */
    private final InputPortInfoModel inputPortInfoModel;
    /**
     * Created here and feeds the "Aliases" entries of the Channel Fader filter dialog.
     */
    private final InputAliasPortInfoModel inputAliasPortInfoModel;
    /**
     * Holds the GPI port lists, and an IOList event from it reloads the destination table when the
     * list's name matches the selected GPI list.
     */
    private final GPIPortInfoModel gpiPortInfoModel = new GPIPortInfoModel();
    private final GPIFuncTableModel gpiFuncTableModel = new GPIFuncTableModel();
    /**
     * Destination table model; its GPI patch type decides both the name prefix used in
     * linkSelections and the wording of the function label.
     */
    private final GPIPortTableModel gpiTableModel = new GPIPortTableModel();
    /**
     * Swapped into the source table when a Channel Cut or PFL destination list is chosen, and
     * fixed to the Mono view.
     */
    private final AbstractPortTableModel inputTableModel;
    private final GPIFunctionsHelper helper = new GPIFunctionsHelper();
    private final PatchController patchController = new PatchController();

    /**
     * At most one popup is open at a time: null means none is showing, and cancelSelectListDialog
     * resets it so a filter action can open another.
     */
    private ListSelDialog listSelDialog = null;
    private final GPIListSelDialogParentAdapter dialogParentAdapter = new GPIListSelDialogParentAdapter();

    /**
     * viewState is built over this same state, so its moving flag reflects every toggle made here.
     */
    private final GPIPatchPanelControllerState state = new GPIPatchPanelControllerState();
    private final GPIPatchPanelViewState viewState = new GPIPatchPanelViewState(state);

    /**
     * Creates a new GPIPatchPanelController, and this creates the basic model classes that the view will
     * in time reflect.
     *
     * @param view The view interface, to be used later.
     * @param inputPortInfoModel An input port model.
     */
    GPIPatchPanelController(AbstractGPIPatchPanel view, InputPortInfoModel inputPortInfoModel) {
        this.view = view;
        this.inputPortInfoModel = inputPortInfoModel;
        this.inputAliasPortInfoModel = new InputAliasPortInfoModel();

        // The helper is initialised before its general model is read, so the function table starts
        // with that model in the source table.
        helper.initialise();
        helper.addEDTListener(this);
        gpiFuncTableModel.setGPIModel(helper.getGeneralModel());
        this.inputTableModel = new InputPortTableModel();
        this.inputTableModel.setView(DeskConstants.IOView.Mono);

        this.view.getSourceTable().setModel(gpiFuncTableModel);
        this.view.getDestinationTable().setModel(gpiTableModel);

        // SELECTION LISTENER
        view.getSourceTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // The linking flag stops this handler while linkSelections clears and reselects
                // rows; the moving flag freezes selection-driven button updates during a move.
                if (!state.isLinking() && !state.isMoving()) {
                    enablePatchButtons(false);
                }
            }
        });

        view.getDestinationTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Adjusting events from a drag are skipped, and resetInputs true keeps the user's
                // destination selection instead of selecting rows that match the source.
                if (!e.getValueIsAdjusting() && !state.isLinking() && !state.isMoving()) {
                    enablePatchButtons(true);
                }
            }
        });
    }

    /**
     * Adds lsnts to whatever is relavant at the time, and any models that the view doesnt need access to
     * like hardware config.
     */
    @Override
    public void activate() {
        // Each listener is added before its model is activated, so any event that activation
        // raises reaches eventGenerated.
        inputPortInfoModel.addEDTListener(this);
        inputPortInfoModel.activate();

        inputAliasPortInfoModel.addEDTListener(this);
        inputAliasPortInfoModel.activate();

        gpiPortInfoModel.addEDTListener(this);
        gpiPortInfoModel.activate();

        gpiTableModel.addTableModelListener(this);

        // A CONFIG_UPDATED event from the hardware config re-initialises the helper in
        // eventGenerated.
        HardwareConfig.getInstance().addEDTListener(this);
        HardwareConfig.getInstance().requestUpdate();

        // The view is registered last, so the resetPage call that follows fires its all-disabled
        // button state to a listening view.
        addEDTListener(view);

        resetPage();
    }

    /**
     * Cleans up, stops listeners.
     */
    @Override
    public void cleanup() {
        // Undoes the registrations made in activate: each model is cleaned up and stops notifying
        // this controller, and the view stops receiving its events.
        inputPortInfoModel.cleanup();
        inputPortInfoModel.removeListener(this);
        inputAliasPortInfoModel.cleanup();
        inputAliasPortInfoModel.removeListener(this);

        gpiPortInfoModel.cleanup();
        gpiPortInfoModel.removeListener(this);

        gpiTableModel.removeTableModelListener(this);

        HardwareConfig.getInstance().removeListener(this);
        removeListener(view);
    }

    @Override
    public void filterGPIFunctionsAction() {
        // When a popup is already open the action does nothing, so repeated presses cannot stack
        // dialogs.
        if (listSelDialog == null) {
            listSelDialog = new ListSelDialog(dialogParentAdapter, dialogParentAdapter.getFilterGPIFunctionsButtons(),
                    true, null);
            listSelDialog.showPopup();
        }
    }

    @Override
    public void filterGPIPortsAction() {
        if (listSelDialog == null) {
            listSelDialog = new ListSelDialog(dialogParentAdapter, dialogParentAdapter.getFilterGPIPorts(),
                    false, null);
            listSelDialog.showPopup();
        }
    }

    /**
     * Does a patch for the user after the patch button has been pressed.
     */
    @Override
    public void patchButtonAction() {
        patchPorts();
    }

    @Override
    public void moveFromButtonAction() {
        // A move takes two presses: the first stores the selected destination patches and enters
        // moving mode, and the second calls movePorts and leaves it.
        if (state.isMoving()) {
            movePorts();
            toggleMoving();
        } else {
            storeMovedPatches();
            toggleMoving();
        }
    }

    @Override
    public void removeButtonAction() {
        // While moving, the remove button cancels the move and removes nothing; in both cases
        // linkSelections(false) then re-syncs the two tables' selections.
        if (state.isMoving()) {
            toggleMoving();
        } else {
            removePorts();
        }
        linkSelections(false);
    }

    /**
     * Sends one reset command built from the hardware ID of the current GPI list; a send failure
     * is logged and not passed on.
     */
    @Override
    public void emberPlusResetAllAction() {
        try {
            WriteableDeskCommand command =
                    EmberPlusStatusCmdFactory.generateResetCommandForAllPorts(gpiTableModel.getListHardwareID());
            ConsoleMsgDistributor.getInstance().sendDeskCommand(command);
        } catch (IOException e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, "Error sending emberPlus command", e);
        }
    }
    
    private void patchPorts() {
        patchController.patchPorts(view.getSourceTable(), view.getDestinationTable());
    }

    private void storeMovedPatches() {
        patchController.storeMovedPatches(view.getDestinationTable());
    }

    private void removePorts() {
        patchController.removePorts(view.getDestinationTable());
    }

    private void movePorts() {
        patchController.movePorts(view.getDestinationTable());
    }

    /**
     * The source table is disabled while moving, so only destination rows can be picked; viewState
     * reads the flag that was just flipped.
     */
    private void toggleMoving() {
        state.setMoving(!state.isMoving());
        view.getSourceTable().setEnabled(!viewState.isMoving());
        fireEventChanged(UPDATE_BUTTONS, viewState);
    }

    private void resetPage() {
        // During a move the buttons and source table are left as they are, so the pending move
        // survives, but both selections are still cleared.
        if (!state.isMoving()) {
            resetPatchButtons();
            enableInputTable();
        }

        if (view.getSourceTable() != null) {
            view.getSourceTable().clearSelection();
        }

        if (view.getDestinationTable() != null) {
            view.getDestinationTable().clearSelection();
        }
    }

    /**
     * Patch is enabled only when linkSelections returned 0, since it returns -1 when a link is
     * already running, and both tables have a selected row; remove and move need a selected
     * destination row that is already patched.
     */
    private void enablePatchButtons(boolean reset) {
        int result = linkSelections(reset);
        viewState.setPatchButtonEnabled(result == 0
                && view.getDestinationTable().getSelectedRow() >= 0
                && view.getSourceTable().getSelectedRow() >= 0);
        viewState.setRemoveButtonEnabled(listContainValidPatch());
        viewState.setMoveFromButtonEnabled(listContainValidPatch());
        fireEventChanged(UPDATE_BUTTONS, viewState);
    }

    private void resetPatchButtons() {
        viewState.setPatchButtonEnabled(false);
        viewState.setRemoveButtonEnabled(false);
        viewState.setMoveFromButtonEnabled(false);
        fireEventChanged(UPDATE_BUTTONS, viewState);
    }

    /**
     * Returns true on the first selected destination row whose function cell is not "NONE" in any
     * letter case. For example, with selected rows {2, 5}, where row 2 is "none" and row 5 holds a
     * function, the result is true; with no selection it is false.
     */
    private boolean listContainValidPatch() {
        boolean result = false;
        int functionColPosition = gpiTableModel.getPositionOfPortCol(GPIPortCols.FUNCTION);
        int[] rows = view.getDestinationTable().getSelectedRows();

        if (rows.length > 0) {
            for (int row : rows) {
                if (row >= 0 && (!"NONE".equalsIgnoreCase((String)view.getDestinationTable().getValueAt(row, functionColPosition)))) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private void enableInputTable() {
        if (view.getSourceTable() != null) {
            view.getSourceTable().setEnabled(true);
        }
    }

    /**
     * this joins the selections made by the user and sends those to the view towards the end.
     */
    private int linkSelections(boolean resetInputs) {
        JTable inputTable = view.getSourceTable();
        JTable destTable = view.getDestinationTable();
        synchronized (this) {
            if (state.isLinking()) {
                return -1;
            } else {
                int count = 0;

                int functionColPosition = gpiTableModel.getPositionOfPortCol(GPIPortCols.FUNCTION);

                // The function names are read from the currently selected column before anything
                // is cleared, because clearSelection below discards the rows they come from.
                String[] selectedFunctions = new String[inputTable.getSelectedRowCount()];
                for (int i = 0; i < inputTable.getSelectedRowCount(); i++) {
                    selectedFunctions[i] = (String)inputTable.getValueAt(inputTable.getSelectedRows()[i], inputTable.getSelectedColumn());
                }
                int[] selectedInputCols = inputTable.getSelectedColumns();
                int[] selectedDestRows = destTable.getSelectedRows();

                // The flag is set before the selections are cleared so that the listeners fired by
                // clearSelection return early instead of re-linking.
                state.setLinking(true);
                inputTable.clearSelection();
                destTable.clearSelection();

                String patchTypeString = "";

                // With a Channel Cut or PFL patch type, destination function names may carry that
                // type's description as a prefix, so both forms are matched below.
                if (destTable.getModel() instanceof  GPIPortTableModel) {
                    GPIPortTableModel gpiPortTableModel = (GPIPortTableModel)destTable.getModel();
                    GPIPatchType gpiPatchType = gpiPortTableModel.getGPIPatchType();
                    if (gpiPatchType == GPIPatchType.CHANNEL_CUT) {
                        patchTypeString = GPIOFunctions.GPIFunctionID.ChannelCutID.getDescription();
                    } else if (gpiPatchType == GPIPatchType.PFL) {
                        patchTypeString = GPIOFunctions.GPIFunctionID.ChannelPFL.getDescription();
                    }
                }

                // Each destination row matching a selected function is toggled on, and
                // selectedDestRows becomes only that row, so the last match is the one checked
                // again below. When resetInputs is true nothing is selected here and the user's
                // earlier destination rows are restored instead.
                for (int dr = 0; dr < destTable.getModel().getRowCount(); dr++) {
                    Object destValue = destTable.getValueAt(dr, functionColPosition);
                    for (String so : selectedFunctions) {
                        String nameToFind = patchTypeString + " " + so;
                        // Also match function names prefixed with the patch type string.
                        if (so.equals(destValue) ||
                                destValue.equals(nameToFind)) {
                            if (!resetInputs) {
                                // select the matching destination row
                                destTable.changeSelection(dr, functionColPosition,
                                        true, false);
                                selectedDestRows = new int[]{dr};
                            }
                            break;
                        }
                    }
                }

                // The source column range is restored, and then for each remembered function the
                // first row whose first selected column holds that name is toggled back on.
                if (selectedInputCols.length > 0) {
                    inputTable.setColumnSelectionInterval(selectedInputCols[0],
                            selectedInputCols[selectedInputCols.length - 1]);

                    for (String so : selectedFunctions) {
                        for (int row = 0; row < inputTable.getRowCount(); row++) {
                            // reselect the row holding this function
                            if (so.equals(inputTable.getValueAt(row, selectedInputCols[0]))) {
                                inputTable.changeSelection(row, selectedInputCols[0], true, false);
                                break;
                            }
                        }
                    }
                }

                // changeSelection with toggle true would unselect a cell that is already selected,
                // so only rows not yet selected are toggled.
                for (int i : selectedDestRows) {
                    if (!destTable.isCellSelected(i, functionColPosition)) {
                        destTable.changeSelection(i, functionColPosition,
                                true, false);
                    }
                }

                state.setLinking(false);
                return count;
            }
        }
    }

    /**
     * Any edit in progress is stopped before the rows are replaced, so a pending edit is not
     * applied to the new list's data.
     */
    private void setupIoList(JTable table, IOList ioList) {
        if (table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }
        gpiTableModel.updateEntities(ioList);

        // Resetting the model makes JTable rebuild its columns from the model by default, so the
        // Ember+ status renderer and editor must be installed again after every reload.
        table.setModel(gpiTableModel);
        if (gpiTableModel.isEmberPlusViewMode()) {
            int statusEmberPlusColumn = gpiTableModel.getColumns().indexOf(GPIPortCols.STATUS);
            table.getColumnModel().getColumn(statusEmberPlusColumn).setCellRenderer(new GPIToogleStatusEditor(table, gpiTableModel));
            table.getColumnModel().getColumn(statusEmberPlusColumn).setCellEditor(new GPIToogleStatusEditor(table, gpiTableModel));
        }
        viewState.setPortLabel(ioList.getName());
        fireEventChanged(UPDATE_LABELS, viewState);

        // An empty list leaves nothing to select, so resetPage clears the selections and disables
        // the patch buttons (unless a move is pending).
        if (ioList.isEmpty()) {
            // changed the selected list - as a result
            // the new list is empty - reset the page
            // to clear selections, disable the patch buttons.
            resetPage();
        }
    }

    private void setupIoPortList(JTable table, IOList ioList) {
        // The update is applied only while the source table holds a port table model; while it
        // shows GPI functions the new list is ignored.
        if (table.getModel() instanceof AbstractPortTableModel) {
            AbstractPortTableModel model = (AbstractPortTableModel)table.getModel();
                model.updateEntities(ioList);
        }
    }

    private boolean isSelectedGPIList() {
        return state.getSelectedGPIList() != null;
    }

    /**
     * Dispatches first by source and then by event type: an IOList from the GPI port model never
     * reaches the last branch, which handles IOLists from the input and alias models.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (source.equals(gpiPortInfoModel)) {
            if (closure instanceof IOList) {
                IOList closureList = (IOList) closure;
                // GPI lists are matched by name, and only an update to the list currently shown
                // reloads the destination table.
                if (state.getSelectedGPIList() != null &&
                        state.getSelectedGPIList().getName().equals(closureList.getName())) {
                    setupIoList(view.getDestinationTable(), closureList);
                    // The selected list has been updated, so update the patch buttons.
                    enablePatchButtons(false);
                }
            } else if (eventType == IOListHandler.LISTS_CHANGED) {
                if (isSelectedGPIList()) {
                    boolean isActualListInModel = gpiPortInfoModel.findList(state.getSelectedGPIList().getName()) != null;
                    if (!isActualListInModel) {
                        IOList firstList = gpiPortInfoModel.getFirstList();
                        if (firstList != null) {
                            state.setSelectedGPIList(firstList);
                            gpiPortInfoModel.requestListContents(firstList, null);
                        }
                    }
                } else {
                    IOList newList = fetchInitialGPIList();
                    state.setSelectedGPIList(newList);
                    gpiPortInfoModel.requestListContents(newList, null);
                }
            }
        } else if (source.equals(helper)) {
            // A new GPIModel from the helper replaces the function table's model and label, even
            // while the source table is showing input ports.
            if (closure instanceof GPIModel) {
                GPIModel model = (GPIModel) closure;
                gpiFuncTableModel.setGPIModel(model);
                viewState.setFuncLabel(model.getLabel());
                fireEventChanged(UPDATE_LABELS, viewState);
            }
        } else if (eventType.equals(HardwareConfig.CONFIG_UPDATED)) {
            // After re-initialising, only a red/green switch model is pushed into the function
            // table, and the table is told that all of its data changed.
            helper.initialise();
            if (helper.getCurrentModel() instanceof GPIRedGreenSwitchModel) {
                gpiFuncTableModel.setGPIModel(helper.getGPIRedGreenSwitchModel());
                gpiFuncTableModel.fireTableDataChanged();
            }
        } else if (closure instanceof IOList) {
            IOList closureList = (IOList) closure;
            // Input lists are matched by list ID rather than by name, and the stored list is
            // replaced so its latest contents are shown.
            if (state.getSelectedIOList() != null &&
                    state.getSelectedIOList().getListId() == closureList.getListId()) {
                state.setSelectedIOList(closureList);
                setupIoPortList(view.getSourceTable(), closureList);
                
                if(gpiTableModel != null) {
                    String label = null;
                    // Rebuilds the two-line HTML label from the patch type, the stored selection
                    // type and the list name; with patch type NONE the label is left unchanged.
                    if (gpiTableModel.getGPIPatchType() == GPIPatchType.CHANNEL_CUT) {
                        label = "<html>Channel Fader Cut<br/>" + state.getSelectionType() +
                            state.getSelectedIOList().getName() + "</html>";
                    } else if (gpiTableModel.getGPIPatchType() == GPIPatchType.PFL) {
                        label = "<html>Channel Fader PFL<br/>" + state.getSelectionType() +
                            state.getSelectedIOList().getName() + "</html>";
                    }
                    if (label != null) {
                        viewState.setFuncLabel(label);
                        fireEventChanged(UPDATE_LABELS, viewState);
                    }
                }
            }
        }
    }
    
    /**
     * Picks from the first view only, using list ID 1 when it holds more than one list and ID 0
     * otherwise. For example, three lists give getIOListById(1) and one list gives
     * getIOListById(0). With no view or no lists it returns null.
     */
    private IOList fetchInitialGPIList() {
        IOList initialList = null;
        List<ViewDetails> viewList = gpiPortInfoModel.getListViews();
        if (!viewList.isEmpty()) {
            ViewDetails details = viewList.get(0);
            if (!details.getIoLists().isEmpty()) {
                int listNo = details.getIoLists().size() > 1 ? 1 : 0;
                initialList = details.getIOListById(listNo);
            }
        }
        return initialList;
    }
    
    /**
     * Any change in the destination model, including a toggled status cell, re-evaluates whether
     * the Ember+ reset button is shown and whether any port is on to enable it.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        viewState.setEmberPlusResetButtonVisible(gpiTableModel.isEmberPlusViewMode());
        viewState.setEmberPlusResetButtonEnabled(gpiTableModel.isAnyPortWithStateOn());
        fireEventChanged(UPDATE_BUTTONS, viewState);
    }

    /**
     * Parent of the list selection dialogs used to choose the source and destination lists.
     */
    private class GPIListSelDialogParentAdapter implements GPIListSelDialogParent {

        /**
         * Offers five entries: PFL and Cut each pair the input-port model with the alias model,
         * and "GPI Functions" lists the helper's buttons.
         */
        private List<ListSelDialog.NavigationButton> getFilterGPIFunctionsButtons() {
            List<ListSelDialog.NavigationButton> navigationButtons = new Vector<>();
            navigationButtons.add(new ListSelDialog.NavigationButton("Channel Fader PFL - Ports",
                    new PortInfoModelContents(this, inputPortInfoModel, PatchDestinationType.FaderPFLInputPorts)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Channel Fader PFL - Aliases",
                    new PortInfoModelContents(this, inputAliasPortInfoModel, PatchDestinationType.FaderPFLInputPorts)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Channel Fader Cut - Ports",
                    new PortInfoModelContents(this, inputPortInfoModel, PatchDestinationType.ChannelCutInputPorts)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Channel Fader Cut - Aliases",
                    new PortInfoModelContents(this, inputAliasPortInfoModel, PatchDestinationType.ChannelCutInputPorts)));
            navigationButtons.add(new ListSelDialog.NavigationButton("GPI Functions",
                    new GPIModelContents(this, helper.getButtons(), PatchDestinationType.GPIFunctions)));
            return navigationButtons;
        }

        /**
         * A single entry that lists the GPI port lists held by gpiPortInfoModel.
         */
        private List<ListSelDialog.NavigationButton> getFilterGPIPorts() {
            List<ListSelDialog.NavigationButton> navigationButtons = new Vector<>();
            navigationButtons.add(new ListSelDialog.NavigationButton("GPI Sources",
                    new PortInfoModelContents(this, gpiPortInfoModel, SrcType.INPUT_PORT)));
            return navigationButtons;
        }

        @Override
        public void cancelSelectListDialog() {
            if (listSelDialog != null) {
                // The dialog is disposed and the field cleared, which lets the filter actions open
                // a new popup.
                listSelDialog.dispose();
                listSelDialog = null;
            }
        }

        /**
         * The geometry and listener methods below forward to the view so the popup is placed and
         * sized against this panel.
         */
        @Override
        public void addComponentListener(ComponentListener componentListener) {
            view.addComponentListener(componentListener);
        }

        @Override
        public void removeComponentListener(ComponentListener componentListener) {
            view.removeComponentListener(componentListener);
        }

        @Override
        public JLabel createHeaderLabel(boolean leftJustify) {
            return view.createHeaderLabel(leftJustify);
        }

        @Override
        public Rectangle getTitleRectangle(boolean leftJustify) {
            return view.getTitleRectangle(leftJustify);
        }

        @Override
        public Point getLocationOnScreen() {
            return view.getLocationOnScreen();
        }

        @Override
        public void selectPatchSource(SrcType source,
                                      IOListHolder list) {
            // The destination selection is cleared before the list is swapped, and the list is
            // stored before setupIoList so later events matched by name find it.
            view.getDestinationTable().clearSelection();
            state.setSelectedGPIList(list.getIoList());
            setupIoList(view.getDestinationTable(), list.getIoList());
            cancelSelectListDialog();
        }

        @Override
        public void selectPatchDestination(PatchDestinationType destination) {
            // Without a list only the patch type is set and the dialog closed, and the source
            // table is left as it is.
            selectPatchDestination(destination, null);
        }

        @Override
        public void selectPatchDestination(PatchDestinationType destination, IOListHolder list) {
            // The patch type chosen here drives the prefix matching in linkSelections and the
            // label text in eventGenerated.
            switch (destination) {
                case ChannelCutInputPorts:
                    gpiTableModel.setGpiPatchType(GPIPatchType.CHANNEL_CUT);
                    break;
                case FaderPFLInputPorts:
                    gpiTableModel.setGpiPatchType(GPIPatchType.PFL);
                    break;
                default:
                    gpiTableModel.setGpiPatchType(GPIPatchType.NONE);
            }
            if (list == null) {
                cancelSelectListDialog();
                return;
            }
            // The source table switches to input ports, and the selection type is stored so
            // eventGenerated can rebuild the same label when that list refreshes.
            view.getSourceTable().setModel(inputTableModel);
            state.setSelectedIOList(list.getIoList());
            setupIoPortList(view.getSourceTable(), list.getIoList());
            state.setSelectionType("" + destination.getDescription() + " : ");

            // Any destination other than Channel Cut gets the PFL heading.
            String destinationlbl = "<html>Channel Fader PFL<br/>";

            if (destination == PatchDestinationType.ChannelCutInputPorts) {
                destinationlbl = "<html>Channel Fader Cut<br/>";
            }

            viewState.setFuncLabel(destinationlbl + state.getSelectionType() +
                    state.getSelectedIOList().getName() + "</html>");
            fireEventChanged(UPDATE_LABELS, viewState);

            cancelSelectListDialog();
        }

        @Override
        public void fireGPIFunctionsSelected() {
            // Returning to GPI functions sets patch type NONE, so linkSelections matches function
            // names exactly with no prefix.
            gpiTableModel.setGpiPatchType(GPIPatchType.NONE);
            view.getSourceTable().setModel(gpiFuncTableModel);
            cancelSelectListDialog();
        }
    }
}
