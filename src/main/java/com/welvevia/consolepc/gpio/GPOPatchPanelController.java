/*
 * Drives a GPO patching panel. The source table shows GPO functions, spill/mon switches or an
 * input or alias port list, and the destination table shows a GPO port list. Row or column
 * selection changes in either table recompute which buttons are enabled and send them to the view
 * with UPDATE_BUTTONS; label text goes out with UPDATE_LABELS, both carrying the same mutable
 * view-state object. Button actions go to a PatchController, and a moving flag in the shared
 * controller state gives the move and remove buttons two meanings. activate must be called to
 * register listeners and start the models, and cleanup undoes it; dialog choices come back through
 * a private adapter.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.gpio.controller.PatchController;
import com.welvevia.consolepc.gpio.model.GPOPortInfoModel;
import com.welvevia.consolepc.gpio.model.table.GPOFuncTableModel;
import com.welvevia.consolepc.gpio.model.table.GPOMonSpillSwitchesTableModel;
import com.welvevia.consolepc.gpio.model.table.GPOPortCols;
import com.welvevia.consolepc.gpio.model.table.GPOPortTableModel;
import com.welvevia.consolepc.gpio.model.table.InputPortTableModel;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.SrcType;
import com.welvevia.consolepc.io.model.data.InputAliasPortInfoModel;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.popups.GPOListSelDialogParent;
import com.welvevia.consolepc.io.popups.GPOModelContents;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GPIOFunctions;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableModel;

class GPOPatchPanelController extends SwingEventNotifier implements GPOPatchPanelControllerInterface, CEventListener {

    /**
     * Supplies both tables and, once activate registers it, receives this controller's
     * UPDATE_BUTTONS and UPDATE_LABELS events.
     */
    private AbstractGPOPatchPanel view;

    // info model for GPO ports
    private GPOPortInfoModel gpoPortInfoModel = new GPOPortInfoModel();

    // info model for input ports
    private InputPortInfoModel inputPortInfoModel;

    /**
     * Created and activated or cleaned up alongside the other models, and offered as the alias
     * source in the source dialog.
     */
    private InputAliasPortInfoModel inputAliasPortInfoModel;

    /**
     * Reused as the source model whenever an input or alias list is chosen; updateList compares
     * the source table's model against this exact instance to detect inputs mode.
     */
    private AbstractPortTableModel inputTableModel;

    /**
     * Set on the destination table at construction; also holds the GPO patch type that
     * selectPatchSource sets and eventGenerated reads to build the function label.
     */
    private GPOPortTableModel gpoPortTableModel = new GPOPortTableModel();

    /**
     * Non-null while a dialog is open, which stops both dialog actions from opening another;
     * cancelSelectListDialog disposes it and clears the field.
     */
    private ListSelDialog listSelDialog;

    private GPOListSelDialogParentAdapter dialogParentAdapter = new GPOListSelDialogParentAdapter();

    private PatchController patchController = new PatchController();

    /**
     * Shared with viewState, which reads the moving flag from it instead of keeping its own copy.
     */
    private GPOPatchPanelControllerState state = new GPOPatchPanelControllerState();
    
    private GPOPatchPanelViewState viewState = new GPOPatchPanelViewState(state);

    GPOPatchPanelController(AbstractGPOPatchPanel view,
                            InputPortInfoModel inputPortModel) {
        this.view = view;
        this.inputPortInfoModel = inputPortModel;

        inputTableModel = new InputPortTableModel();
        inputTableModel.setView(DeskConstants.IOView.Mono);

        inputAliasPortInfoModel = new InputAliasPortInfoModel();

        GPOFuncTableModel gpoFuncTableModel = new GPOFuncTableModel();
        // The source table starts on GPO functions; setSourceTableModel also sets the "Functions"
        // label and fires UPDATE_LABELS before activate has added the view as a listener.
        setSourceTableModel(gpoFuncTableModel);

        view.getDestinationTable().setModel(gpoPortTableModel);


        // One adapter serves both column models, so a column selection change in either table
        // refreshes the buttons.
        TableColumnModelListenerAdapter tableColumnModelListenerAdapter = new TableColumnModelListenerAdapter();
        view.getSourceTable().getColumnModel().addColumnModelListener(tableColumnModelListenerAdapter);
        view.getDestinationTable().getColumnModel().addColumnModelListener(tableColumnModelListenerAdapter);
        

        // One listener serves both row selection models, so selecting a row in either table
        // refreshes the buttons.
        ListSelectionListener listSelectionListener = new ListSelectionListener();
        view.getSourceTable().getSelectionModel().addListSelectionListener(
                listSelectionListener);
        view.getDestinationTable().getSelectionModel().addListSelectionListener(
                listSelectionListener);

    }

    /**
     * Each model gets this controller as listener before it is activated, so anything it reports
     * from activation onward reaches eventGenerated.
     */
    public void activate() {
        gpoPortInfoModel.addEDTListener(this);
        gpoPortInfoModel.activate();

        inputPortInfoModel.addEDTListener(this);
        inputPortInfoModel.activate();

        inputAliasPortInfoModel.addEDTListener(this);
        inputAliasPortInfoModel.activate();

        // Updates from HardwareConfig arrive as CONFIG_UPDATED and are handled in eventGenerated
        // by rebuilding the source table model.
        HardwareConfig.getInstance().addEDTListener(this);
        HardwareConfig.getInstance().requestUpdate();

        // From here on the view receives the button and label events this controller fires.
        addEDTListener(view);
    }

    /**
     * Reverses activate; the shared HardwareConfig instance only loses this listener and is not
     * cleaned up.
     */
    public void cleanup() {
        gpoPortInfoModel.removeListener(this);
        gpoPortInfoModel.cleanup();

        inputPortInfoModel.removeListener(this);
        inputPortInfoModel.cleanup();

        inputAliasPortInfoModel.removeListener(this);
        inputAliasPortInfoModel.cleanup();

        HardwareConfig.getInstance().removeListener(this);

        removeListener(view);
    }

    // -- ADAPTER CLASSES -------------------------------------------
    private class TableColumnModelListenerAdapter
            extends com.welvevia.panel.gui.table.TableColumnModelListenerAdapter {
        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
            // Skips intermediate events while a selection is still being dragged, so buttons are
            // refreshed once per settled selection.
            if (!e.getValueIsAdjusting()) {
                refreshUIButtons();
            }
        }
    }

    private class ListSelectionListener
            implements javax.swing.event.ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                refreshUIButtons();
            }
        }
    }

    // -- UI METHODS -------------------------------------------------

    private void refreshUIButtons() {
        // Patch needs both tables to have a selected row and moving mode to be off; remove is on
        // in moving mode, where it cancels the move, or with a destination row; move-from needs
        // only a destination row. Example: moving on with no rows selected gives patch false,
        // remove true, move-from false.
        boolean patchButtonEnabled = (!state.isMoving() && (
                view.getDestinationTable()
                        .getSelectedRow() >= 0)) && (view.getSourceTable()
                .getSelectedRow() >= 0);

        boolean removeButtonEnabled = state.isMoving() || (view.getDestinationTable().getSelectedRow() > -1);
        boolean moveFromButtonEnabled = view.getDestinationTable().getSelectedRow() > -1;
        
        viewState.setPatchButtonEnabled(patchButtonEnabled);
        viewState.setRemoveButtonEnabled(removeButtonEnabled);
        viewState.setMoveFromButtonEnabled(moveFromButtonEnabled);
        
        fireEventChanged(UPDATE_BUTTONS, viewState);
    }

    public void patchButtonAction() {
        patchPorts();
    }

    /**
     * Two presses complete a move: the first, with moving off, hands the destination table to
     * storeMovedPatches and turns moving on; the second calls movePorts and turns moving off.
     */
    public void moveFromButtonAction() {
        if (state.isMoving()) {
            movePorts();
            toggleMoving();
        } else {
            storeMovedPatches();
            toggleMoving();
        }
    }

    /**
     * In moving mode this button only leaves moving mode, so nothing is moved; otherwise it
     * removes patches through the destination table.
     */
    public void removeButtonAction() {
        if (state.isMoving()) {
            toggleMoving();
        } else {
            removePorts();
        }
    }

    /**
     * Opens the source choice dialog only when no dialog is held; while one is open, a further
     * press does nothing.
     */
    public void srcListSelButtonAction() {
        if (listSelDialog == null) {
            listSelDialog = new ListSelDialog(dialogParentAdapter, dialogParentAdapter.getSrcGPOFunctionsButtons(),
                    false, null);
            listSelDialog.showPopup();
        }
    }

    /**
     * Opens the destination filter dialog, again only when no dialog is held.
     */
    public void filterGpoPortsAction() {
        if (listSelDialog == null) {
            listSelDialog = new ListSelDialog(dialogParentAdapter, dialogParentAdapter.getFilterGPOPorts(),
                    true, null);
            listSelDialog.showPopup();
        }
    }

    // -- UI METHOD PROXIES ------------------------------------------

    private void patchPorts() {
        patchController.patchPorts(view.getSourceTable(), view.getDestinationTable());
    }

    private void toggleMoving() {
        // Buttons must be refreshed after the toggle because all three enabled flags depend on the
        // moving flag.
        state.setMoving(!state.isMoving());
        refreshUIButtons();
    }

    private void storeMovedPatches() {
        patchController.storeMovedPatches(view.getDestinationTable());
    }

    private void removePorts() {
        patchController.removePorts(view.getDestinationTable());
    }

    private void movePorts() {
        patchController.movePorts(view.getDestinationTable(), true);
    }

    // -- VIEW ACCESSORS ---------------------------------------------

    public boolean isTestColumn(int column) {
        // The column index is looked up in the destination model's column list, so it must be a
        // valid model column index.
        GPOPortCols currentColumn =
                gpoPortTableModel.getColumns().get(column);
        return currentColumn.equals(GPOPortCols.TEST) || currentColumn.equals(GPOPortCols.TEST_GPO);
    }

    // -- HELPERS ----------------------------------------------------
    private boolean isSelectedGPOList() {
        return state.getSelectedGPOList() != null;
    }

    // -- CEventListener ---------------------------------------------
    public void eventGenerated(EventType eventType, Object closure,
                               Object source) {
        // Events from the GPO port model carry either list contents or a lists-changed notice;
        // other IOList closures come from the input or alias models and feed the source table.
        if (source.equals(gpoPortInfoModel)) {
            // List contents are applied only when their id matches the selected GPO list; contents
            // for any other list are ignored.
            if (closure instanceof IOList) {
                IOList closureList = (IOList) closure;

                // If the selected gpo list is the same id as the new one
                if (state.getSelectedGPOList() != null &&
                        state.getSelectedGPOList().getListId() ==
                                closureList.getListId()) {
                    setupIoList(view.getDestinationTable(),
                            closureList, DeskConstants.IOStyleID.GPO);
                    view.getDestinationTable().setModel(gpoPortTableModel);
                }
            } else if (eventType == IOListHandler.LISTS_CHANGED) {
                // if we already have a list selected
                if (isSelectedGPOList()) {
                    // check the selected list still exists by its name
                    boolean isActualListInModel =
                            (gpoPortInfoModel.findList(state.getSelectedGPOList().getName()) != null);

                    if (!isActualListInModel) {
                        // the selected list is no longer a valid list
                        IOList firstList = gpoPortInfoModel.getFirstList();
                        if (firstList != null) {
                            state.setSelectedGPOList(firstList);
                            gpoPortInfoModel.requestListContents(firstList, null);
                        }
                    }
                } else {
                    // no lists are currently selected,  should put the first
                    // GPO list into the destination table
                    IOList newList = fetchInitialGPOList();
                    state.setSelectedGPOList(newList);
                    gpoPortInfoModel.requestListContents(newList, null);
                }
            }

        } else if (eventType.equals(HardwareConfig.CONFIG_UPDATED)) {
            // when the gpo functions/spill mon change we want to use a new model
            TableModel model = view.getSourceTable().getModel();
            if (model instanceof GPOMonSpillSwitchesTableModel) {
                setSourceTableModel(new GPOMonSpillSwitchesTableModel());
            } else if (model instanceof GPOFuncTableModel) {
                setSourceTableModel(new GPOFuncTableModel());
            }

        } else if (closure instanceof IOList) {
            IOList closureList = (IOList) closure;
            // Accepted only when the list is the current source list and the source table is in
            // inputs mode; otherwise the contents are dropped.
            if (updateList(closureList)) {
                state.setSelectedIOList(closureList);

                setupIoList(view.getSourceTable(), closureList,
                        DeskConstants.IOStyleID.Input);
                // setupIoList has just appended the list name to the function label; for the three
                // handled patch types this overwrites it with a two-line label. Example:
                // PathOnCut, prefix "Input Ports: " and list "Mic" give "<html>Path On<br/>Input
                // Ports: Mic</html>". Any other patch type keeps the appended label.
                GPIOFunctions.GPOFunctions patchType = gpoPortTableModel.getGpoPatchType();
                
                switch (patchType) {
                    case ChannelFaderOpen:
                        viewState.setFuncLabel("<html>Path Fader Open<br/>"+state.getSelectionType()+state.getSelectedIOList().getName()+"</html>");
                        break;
                    case PathOpen:
                        viewState.setFuncLabel("<html>Path Fader Open & On<br/>"+state.getSelectionType()+state.getSelectedIOList().getName()+"</html>");
                        break;
                    case PathOnCut:
                        viewState.setFuncLabel("<html>Path On<br/>"+state.getSelectionType()+state.getSelectedIOList().getName()+"</html>");
                        break;
                }
                fireEventChanged(UPDATE_LABELS, viewState);
            }

        }
    }

    /**
     * Example: selected source list id 3 and new list id 3 while the source table shows GPO
     * functions gives false, because the table is not on inputTableModel.
     */
    private boolean updateList(IOList newList) {
        boolean isCurrentList = state.getSelectedIOList() != null &&
                state.getSelectedIOList().getListId() == newList.getListId();
        boolean isInputsMode =
                view.getSourceTable().getModel().equals(inputTableModel);

        return (isCurrentList && isInputsMode);
    }

    /**
     * Uses only the first view: its second list when it has more than one, otherwise its first.
     * Example: three lists gives getIOListById(1); one list gives getIOListById(0).
     */
    private IOList fetchInitialGPOList() {
        IOList iolist = null;
        List<ViewDetails> viewList = gpoPortInfoModel.getListViews();
        if (!viewList.isEmpty()) {
            ViewDetails details = viewList.get(0);
            if (!details.getIoLists().isEmpty()) {
                int listNo = (details.getIoLists().size() > 1) ? 1 : 0;
                iolist = (details.getIOListById(listNo));
            }
        }

        return iolist;
    }

    /**
     * Tables whose model is not an AbstractPortTableModel are left unchanged and no label event is
     * fired.
     */
    private void setupIoList(JTable newTable, IOList ioList, DeskConstants.IOStyleID style) {
        if (newTable.getModel() instanceof AbstractPortTableModel) {
            AbstractPortTableModel model =
                    (AbstractPortTableModel) newTable.getModel();
            model.updateEntities(ioList);

            if (newTable.getModel() instanceof InputPortTableModel) {
                // An existing label gets the list name added after an HTML break. Example:
                // "Functions" and list "Mic" give "Functions<html><br></html>Mic"; an empty label
                // becomes just "Mic".
                if(!viewState.getFuncLabel().equals("")) viewState.setFuncLabel(viewState.getFuncLabel()+"<html><br></html>"+ioList.getName());
                else viewState.setFuncLabel(ioList.getName());
            } else if (newTable.getModel() instanceof GPOPortTableModel) {
                viewState.setPortLabel(ioList.getName());
            }        
            this.fireEventChanged(this.UPDATE_LABELS, viewState);
        }
    }


    // --------------------------------------------------------------------------
    //         Implementation classes for the list sel dialog stuff
    // --------------------------------------------------------------------------

    /**
     * Parent of the list selection dialog, redirecting to this controller and its view.
     */
    private class GPOListSelDialogParentAdapter
            implements GPOListSelDialogParent {

        /**
         * Create a list of NavigationButtons with the options for filtering the GPO destination ports
         *
         * @return All the buttons to provide options in the selDialog popup
         */
        private List<ListSelDialog.NavigationButton> getFilterGPOPorts() {
            // A single option, passing dialogParentAdapter as the parent of its contents.
            List<ListSelDialog.NavigationButton> navigationButtons =
                    new Vector<ListSelDialog.NavigationButton>();

            navigationButtons.add(new ListSelDialog.NavigationButton(
                    "GPO Destinations",
                    new PortInfoModelContents(dialogParentAdapter, gpoPortInfoModel, PatchDestinationType.GPOFunctions)));

            return navigationButtons;
        }

        /**
         * Four options list input or alias ports with the source type each one stands for, and the
         * fifth offers the GPO function or spill/mon models.
         */
        private List<ListSelDialog.NavigationButton> getSrcGPOFunctionsButtons() {
            List<ListSelDialog.NavigationButton> navigationButtons =
                    new Vector<ListSelDialog.NavigationButton>();

            navigationButtons.add(new ListSelDialog.NavigationButton(
                    "Path Fader Open - Ports",
                    new PortInfoModelContents(this, inputPortInfoModel, SrcType.INPUT_PORT)));

            navigationButtons.add(new ListSelDialog.NavigationButton(
                    "Path Fader Open&On - Ports",
                    new PortInfoModelContents(this, inputPortInfoModel, SrcType.PATH_OPEN)));

            navigationButtons.add(new ListSelDialog.NavigationButton(
                    "Path On - Ports",
                    new PortInfoModelContents(this, inputPortInfoModel, SrcType.PATH_ON_CUT)));

            navigationButtons.add(new ListSelDialog.NavigationButton(
                    "Path Fader Open - Aliases",
                    new PortInfoModelContents(this, inputAliasPortInfoModel, SrcType.INPUT_PORT_ALIAS)));

            navigationButtons.add(new ListSelDialog.NavigationButton(
                    "GPO Functions",
                    new GPOModelContents(this)));

            return navigationButtons;
        }

        /**
         * Disposes the list selection dialog, if one is open.
         */
        public void cancelSelectListDialog() {
            // Clearing the field after disposing lets srcListSelButtonAction or
            // filterGpoPortsAction open a new dialog later.
            if (listSelDialog != null) {
                listSelDialog.dispose();
                listSelDialog = null;
            }
        }

        /**
         * Redirect to the view
         */
        public void addComponentListener(ComponentListener listener) {
            view.addComponentListener(listener);
        }

        /**
         * Redirect to the view
         */
        public void removeComponentListener(ComponentListener listener) {
            view.removeComponentListener(listener);
        }

        /**
         * Create a label. We pass up to our host, he passes up to his host since
         * in some cases things above us know how best to label things.
         *
         * @param isDest true if it's a destination which needs client contents drawn,
         *               otherwise it's a source
         * @return the result
         */
        public JLabel createHeaderLabel(boolean isDest) {
            return view.createHeaderLabel(isDest);
        }

        public Rectangle getTitleRectangle(boolean flipSides) {
            return view.getTitleRectangle(flipSides);
        }

        public Point getLocationOnScreen() {
            return view.getLocationOnScreen();
        }

        // -- sel'n callbacks --------------------------------------------

        /**
         * Source Port was selected
         */
        public void selectPatchSource(SrcType type, IOListHolder list) {
            // only need to worry about inputs since gpo funcs/spill mo have
            // no lists
            switch (type) {
                // Each source type sets the GPO function for the destination model and the label
                // prefix; aliases share ChannelFaderOpen but use the "Input Alias: " prefix. The
                // default case leaves the previous prefix unchanged.
                case INPUT_PORT:
                    gpoPortTableModel.setGpoPatchType(GPIOFunctions.GPOFunctions.ChannelFaderOpen);
                    state.setSelectionType("Input Ports: ");
                    break;
                case PATH_OPEN:
                    gpoPortTableModel.setGpoPatchType(GPIOFunctions.GPOFunctions.PathOpen);
                    state.setSelectionType("Input Ports: ");
                    break;
                case PATH_ON_CUT:
                    gpoPortTableModel.setGpoPatchType(GPIOFunctions.GPOFunctions.PathOnCut);
                    state.setSelectionType("Input Ports: ");
                    break;
                case INPUT_PORT_ALIAS:
                    gpoPortTableModel.setGpoPatchType(GPIOFunctions.GPOFunctions.ChannelFaderOpen);
                    state.setSelectionType("Input Alias: ");
                    break;
                default:
                    gpoPortTableModel.setGpoPatchType(GPIOFunctions.GPOFunctions.NoGPOFunction);
                    break;
            }
            // Switching to inputTableModel first means setupIoList takes its function-label branch
            // and later updateList calls see inputs mode.
            setSourceTableModel(inputTableModel);
            state.setSelectedIOList(list.getIoList());
            setupIoList(view.getSourceTable(), state.getSelectedIOList(),
                    DeskConstants.IOStyleID.Input);
            cancelSelectListDialog();
        }

        public void selectPatchDestination(PatchDestinationType type) {
            // Not supported
        }

        /**
         * Destination port was selected
         */
        public void selectPatchDestination(PatchDestinationType type,
                                           IOListHolder list) {
            // Clearing the old selection fires a selection event if rows were selected, so the
            // buttons refresh before the new list replaces the rows.
            view.getDestinationTable().clearSelection();
            state.setSelectedGPOList(list.getIoList());

            setupIoList(view.getDestinationTable(), state.getSelectedGPOList(),
                    DeskConstants.IOStyleID.GPO);
            cancelSelectListDialog();

        }

        public void fireGPOFunctionsSelected() {
            // A new model each time, whose label is set by setSourceTableModel.
            setSourceTableModel(new GPOFuncTableModel());
            cancelSelectListDialog();
        }

        public void fireGPOSpillMonSelected() {
            setSourceTableModel(new GPOMonSpillSwitchesTableModel());
            cancelSelectListDialog();
        }

    }

    /**
     * Only the GPO function and spill/mon models get a label here; for the input model,
     * setupIoList sets the label after this call.
     */
    private void setSourceTableModel(TableModel model) {
        view.getSourceTable().setModel(model);
        //set label
        if(model instanceof GPOFuncTableModel) {
            viewState.setFuncLabel("Functions");
            fireEventChanged(UPDATE_LABELS, viewState);
        }
        else if(model instanceof GPOMonSpillSwitchesTableModel) {
            viewState.setFuncLabel("Spill/Mon Panel Customer Switches");
            fireEventChanged(UPDATE_LABELS, viewState);
        }
    }
    
}
