/*
 * Connects an input-patch panel's two Swing tables (sources and destinations) to a set of
 * per-port-type controllers, so that one controller fills the input table and another fills the
 * destination table according to the source and destination types the user picks in list-selection
 * dialogs. All selection, style, list-name, moving and button-enable data lives in one shared
 * state object. A view-state built on that same object is sent to the view with each change event,
 * so the view reads live values. Port-list messages arrive through outputPortMsgEvent and are
 * applied to the destination table on the EDT, with the previous selection restored by port
 * identity. activate and cleanup are passed on to every child controller, and the IO-panel-only
 * controllers are handled only when the panel is an IO panel.
 */
package com.welvevia.consolepc.io;

import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.io.controller.AbstractDestinationController;
import com.welvevia.consolepc.io.controller.ChannelInputController;
import com.welvevia.consolepc.io.controller.DeskModesController;
import com.welvevia.consolepc.io.controller.DeskOutputController;
import com.welvevia.consolepc.io.controller.DestinationPortInfoController;
import com.welvevia.consolepc.io.controller.DirectOutputController;
import com.welvevia.consolepc.io.controller.HPIController;
import com.welvevia.consolepc.io.controller.HPOController;
import com.welvevia.consolepc.io.controller.InputPatchShortcutSelectController;
import com.welvevia.consolepc.io.controller.InputPortController;
import com.welvevia.consolepc.io.controller.InsertReturnController;
import com.welvevia.consolepc.io.controller.InsertSendController;
import com.welvevia.consolepc.io.controller.JumpToFaderController;
import com.welvevia.consolepc.io.controller.ListSelDialogController;
import com.welvevia.consolepc.io.controller.MonInsertReturnController;
import com.welvevia.consolepc.io.controller.OutputPortController;
import com.welvevia.consolepc.io.controller.PatchCommandController;
import com.welvevia.consolepc.io.controller.ToneTBPortController;
import com.welvevia.consolepc.io.controller.UnlockedPatchesDestinationController;
import com.welvevia.consolepc.io.editor.GainButtonEditor;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsIOModel;
import com.welvevia.consolepc.io.model.table.DestinationPortInfoModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.io.model.table.InsertReturnTableModel;
import com.welvevia.consolepc.io.model.table.InsertSendTableModel;
import com.welvevia.consolepc.io.model.table.PatchDestNullChecker;
import com.welvevia.consolepc.io.model.table.ToneTBCols;
import com.welvevia.consolepc.io.popups.IOListHolder;
import com.welvevia.consolepc.io.popups.ListSelDialog;
import com.welvevia.consolepc.io.popups.ListSelDialogParent;
import com.welvevia.consolepc.io.popups.MyDeskInputsList;
import com.welvevia.consolepc.io.popups.PortInfoModelContents;
import com.welvevia.consolepc.io.popups.ToneAndTalkbackList;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.IOListHandler;
import com.welvevia.util.AlphaOrderRowSorter;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.PatchTag;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.RendererSetter;
import com.welvevia.util.table.TableUtils;

import java.awt.Component;
import java.util.EnumMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class InputPatchPanelController extends AbstractPatchPanelController implements InputPatchPanelControllerInterface {

    /**
     * Static, so one editor instance is shared by every controller of this class;
     * setupDestinationTable installs it on the gain column whenever tone/talkback is chosen as the
     * destination.
     */
    private static final GainButtonEditor GAIN_BUTTON_EDITOR = new GainButtonEditor();
    private InputPatchPanel view;
    /**
     * Maps each destination type to the controller that fills the destination table. OutputPorts
     * and OutputPortAlias share outputPortController and are told apart later by setModelType. The
     * map is created lazily by fetchDestinationMap and filled once by inflateMapTableModels, and
     * get returns null for any type that was never put.
     */
    private EnumMap<PatchDestinationType, AbstractDestinationController> destinationTableModels;

    /**
     * Single mutable state shared with viewState and handed out by both getState and
     * getControllerState, so every reader sees the same values.
     */
    private InputPatchPanelControllerState state = new InputPatchPanelControllerState();
    /**
     * Built on the same state instance, so firing an event with viewState exposes the current
     * state at the moment the view handles it.
     */
    private InputPatchPanelViewState viewState = new InputPatchPanelViewState(state);
    private DirectOutputController directOutputController;
    private InsertSendController insertSendController;
    private HPOController hpoController;
    private ChannelInputController channelInputController;
    private InsertReturnController insertReturnController;
    private OutputPortController outputPortController;
    private HPIController hpiController;
    private ToneTBPortController toneTBPortController;
    private MonInsertReturnController monInsertReturnController;
    private DeskModesController deskModesController;
    private ListSelDialogController listSelDialogController;
    private JumpToFaderController jumpToFaderController;
    private PatchCommandController patchCommandController;
    private InputPatchShortcutSelectController patchShortcutController;
    /**
     * Created on first use by setUpOutputSorter and afterwards only rebound to whichever
     * DestinationPortInfoModel is current, so its sort listener is added just once.
     */
    private AlphaOrderRowSorter<DestinationPortInfoModel> outputSorter;

    /**
     * The order of these steps matters. The tables must be read before setupInitPanels activates
     * controllers in them, and the type panel must be set before initControllers reads
     * state.isIOPanel(). enablePatchButtons queries the active output controller, so it runs after
     * the initial controllers are activated. inflateMapTableModels stores controller references,
     * so it must follow initControllers, because before that call the fields are still null.
     */
    public InputPatchPanelController(InputPatchPanel view, TypePatchPanel typePanel) {
        this.view = view;
        registerViewAsListener(view);
        destTable = view.getDestinationTable();
        inputTable = view.getInputTable();
        state.setTypePanel(typePanel);
        initControllers();
        setupInitPanels();
        enablePatchButtons();
        inflateMapTableModels();
        setupListenerDestinationTable();
    }

    /**
     * deskModesController is built first because the input-port and output-port controllers take
     * its desk model. The IO-panel flag decides the mode of the shortcut and desk-output
     * controllers, and getPatchTag gives the output-port and HPI controllers memory patches on IO
     * panels and setup patches elsewhere.
     */
    private void initControllers() {
        deskModesController = new DeskModesController();
        patchShortcutController = new InputPatchShortcutSelectController(this, state.isIOPanel());
        deskOutputController = new DeskOutputController(this, state.isIOPanel());
        inputPortController = new InputPortController(this, deskModesController.getDeskModel());
        directOutputController = new DirectOutputController(this);
        insertSendController = new InsertSendController(this);
        hpoController = new HPOController(this, state.getSortOrderHPO());
        channelInputController = new ChannelInputController(this);
        insertReturnController = new InsertReturnController(this);
        outputPortController = new OutputPortController(this, getPatchTag(), deskModesController.getDeskModel());
        hpiController = new HPIController(this, getPatchTag(), state.getSortOrderHPI());
        toneTBPortController = new ToneTBPortController();
        monInsertReturnController = new MonInsertReturnController();
        jumpToFaderController = new JumpToFaderController(this);
        patchCommandController = new PatchCommandController(this);
    }

    /**
     * Memory patches for IO panels, setup patches otherwise.
     */
    private PatchTag getPatchTag() {
        PatchTag patchTag;
        if (state.isIOPanel()) {
            patchTag = PatchTag.MemoryPatch;
        } else {
            patchTag = PatchTag.SetupPatch;
        }
        return patchTag;
    }

    /**
     * Registers the view to receive controller events on the EDT.
     *
     * @param view the panel to register
     */
    private void registerViewAsListener(InputPatchPanel view) {
        addEDTListener(view);
    }

    /**
     * Sets inital state of controller (based on TypePanel) which is read by View.
     */
    private void setupInitPanels() {
        // All three configure steps fill state before INIT_PANELS_UPDATE fires, so the view builds
        // its initial panels from complete values.
        configureInitInputState();
        configureInitOutputState();
        configureInitActiveController();
        fireEventChanged(INIT_PANELS_UPDATE, viewState, this);
    }

    /**
     * These pairings match configureInitInputState and configureInitOutputState: an IO panel
     * starts as input ports into channel inputs, and any other panel starts as desk outputs into
     * output ports.
     */
    private void configureInitActiveController() {
        //What we need to do is activate controllers in inputTable and destinationTable
        if (state.isIOPanel()) {
            activateControllerInTable(inputPortController, inputTable);
            activateControllerInTable(channelInputController, destTable);
        } else {
            activateControllerInTable(deskOutputController, inputTable);
            activateControllerInTable(outputPortController, destTable);
        }
    }

    /**
     * Keeps the source style and source type in step with the controller that
     * configureInitActiveController puts in the input table; recoverInitialStateInputPanel calls
     * it again to reset the source side.
     */
    private void configureInitInputState() {
        if (state.isIOPanel()) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.Input);
            state.setSourceType(SrcType.INPUT_PORT);
        } else {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.DeskOutput);
            state.setSourceType(SrcType.DESK_OUTPUT);
        }
    }

    /**
     * Destination counterpart of configureInitInputState; recoverInitialStateOutputPanel calls it
     * again when the selected output list can no longer be found.
     */
    private void configureInitOutputState() {
        if (state.isIOPanel()) {
            state.setSelectedOutputStyle(DeskConstants.IOStyleID.DeskOutput);
            state.setPatchDestinationType(PatchDestinationType.ChannelInputs);
        } else {
            state.setSelectedOutputStyle(DeskConstants.IOStyleID.Output);
            state.setPatchDestinationType(PatchDestinationType.OutputPorts);
        }
    }

    /**
     * Built lazily on first request, reading the view's source-type and destination-button panels
     * at that moment, so the view must be fully constructed before the first dialog is shown.
     * setListSelDialogController can replace the instance beforehand.
     */
    public ListSelDialogController getListSelDialogController() {
        if (listSelDialogController == null) {
            listSelDialogController = new ListSelDialogController(
                    view,
                    view.getSourcesTypesPanel(),
                    view.getDestBtnPanel(),
                    new ListSelDialogControllerDataModel(),
                    new ListSelDialogControllerListenerAdapter()
            );
        }
        return listSelDialogController;
    }

    /**
     * Lazily creates the EnumMap so inflateMapTableModels can put into it without a separate
     * initialisation step.
     */
    private EnumMap<PatchDestinationType, AbstractDestinationController> fetchDestinationMap() {
        if (destinationTableModels == null) {
            destinationTableModels = new EnumMap<>(PatchDestinationType.class);
        }
        return destinationTableModels;
    }

    /**
     * Both output-port types map to one controller. selectPatchDestinationController calls
     * setModelType with 0 for ports and 1 for aliases before that controller is activated.
     */
    private void inflateMapTableModels() {
        fetchDestinationMap().put(PatchDestinationType.OutputPorts, outputPortController);
        fetchDestinationMap().put(PatchDestinationType.OutputPortAlias, outputPortController);
        fetchDestinationMap().put(PatchDestinationType.ChannelInputs, channelInputController);
        fetchDestinationMap().put(PatchDestinationType.InsertReturns, insertReturnController);
        fetchDestinationMap().put(PatchDestinationType.ToneTB, toneTBPortController);
        fetchDestinationMap().put(PatchDestinationType.MonitorInsertReturns, monInsertReturnController);
        fetchDestinationMap().put(PatchDestinationType.HP_INPUTS, hpiController);
    }

    /**
     * One listener is attached to both the row and the column selection models, so a change along
     * either axis updates the move validity and the lock/isolate buttons.
     */
    private void setupListenerDestinationTable() {
        SelectionDestinationListener listener = new SelectionDestinationListener();
        destTable.getSelectionModel().addListSelectionListener(listener);
        destTable.getColumnModel().getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Every controller is activated, not only the two currently shown in the tables, so state for
     * hidden controllers stays current and switching tables needs no extra activation step.
     */
    @Override
    public void activate() {
        //explicity activate the controllers that lie and are not the currently active, so that
        //messages may come along and set state for them
        deskOutputController.activate();
        outputPortController.activate();
        inputPortController.activate();
        toneTBPortController.activate();
        deskModesController.activate();
        hpoController.activate();
        hpiController.activate();
        monInsertReturnController.activate();
        patchShortcutController.activate();
        // Insert-return, insert-send, direct-output, channel-input and jump-to-fader controllers
        // are activated only on IO panels, and cleanup applies the same test.
        if (state.isIOPanel()) {
            //only propoer ioPanels are reactivated.
            insertReturnController.activate();
            insertSendController.activate();
            directOutputController.activate();
            channelInputController.activate();
            jumpToFaderController.activate();
        }
    }

    /**
     * Mirrors activate controller by controller under the same IO-panel test, then leaves any
     * pending move so the panel is not left in moving mode.
     */
    @Override
    public void cleanup() {
        //explicity cleanup the controllers that lie and are not the currently active, so that their
        //messages fall through and do not set state for them
        patchShortcutController.cleanup();
        deskOutputController.cleanup();
        outputPortController.cleanup();
        inputPortController.cleanup();
        toneTBPortController.cleanup();
        deskModesController.cleanup();
        hpoController.cleanup();
        hpiController.cleanup();
        monInsertReturnController.cleanup();
        if (state.isIOPanel()) {
            //only propoer ioPanels need cleaning up.
            insertReturnController.cleanup();
            insertSendController.cleanup();
            directOutputController.cleanup();
            channelInputController.cleanup();
            jumpToFaderController.cleanup();
        }

        // A pending move is dropped by toggling moving off and notifying the view; movePorts is
        // not called, so no stored patches are applied.
        if (state.isMoving()) {
            toggleMovingAndFireEvent();
        }

    }

    /**
     * Dispatches on the input table's current model type. The insert-send controller receives only
     * the panel, while the direct-output controller also gets the anchor component; any other
     * model ignores the request.
     */
    @Override
    public void filterSourceAction(JPanel view, Component relativeTo) {
        if (inputTable.getModel() instanceof InsertSendTableModel) {
            insertSendController.filterSourceAction(view);
        } else if (inputTable.getModel() instanceof DirectOutputTableModel) {
            directOutputController.filterSourceAction(view, relativeTo);
        }
    }

    /**
     * Events from a model whose style is not the selected output style are ignored.
     */
    public synchronized void outputPortMsgEvent(EventType eventType, Object closure, Object source) {
        // The source must be a PortInfoModel, or the cast throws. Only LISTS_CHANGED and
        // LIST_CONTENTS_CHANGED are handled. The method is synchronized, and any table change it
        // triggers goes through updateOutputPortsInTableInEDT, which posts to the EDT when it is
        // called off that thread.
        PortInfoModel model = (PortInfoModel) source;
        DeskConstants.IOStyleID style = ((PortInfoModel) source).getIOStyle();
        if (isCurrentOutputStyle(style)) {
            if (eventType == IOListHandler.LISTS_CHANGED) {
                // With no list selected yet, the controller's initial output list is stored and
                // its contents are requested. The table is filled when the matching
                // LIST_CONTENTS_CHANGED arrives later.
                if (!isSelectedOutputList()) {
                    IOList newList = outputPortController.fetchInitialListOutput();
                    state.setSelectedOutputList(newList);
                    model.requestListContents(newList, null);
                } else {
                    // The selected list is looked up by name among the model's new lists. If it is
                    // gone, the first list is selected and requested instead, and a model with no
                    // lists resets the whole destination side to its initial state.
                    boolean isActualListInModel = model.findList(getState().getSelectedOutputList().getName()) != null;
                    if (!isActualListInModel) {
                        IOList firstList = model.getFirstList();
                        if (firstList != null) {
                            getState().setSelectedOutputList(firstList);
                            model.requestListContents(firstList, null);
                        } else {
                            recoverInitialStateOutputPanel();
                        }
                    }
                }
            } else if (eventType == IOListHandler.LIST_CONTENTS_CHANGED && getState().getSelectedOutputList() != null && closure instanceof IOList) {
                IOList ioList = (IOList) closure;
                // Compared by list id, so contents for other lists of the same style are ignored
                // and do not overwrite the table.
                if (ioList.getListId() == state.getSelectedOutputList().getListId()) {
                    // Skipped when the destination table shows a non-port model, such as channel
                    // inputs, even though the style matched.
                    if (destTable.getModel() instanceof DestinationPortInfoModel) {
                        updateOutputPortsInTableInEDT(ioList);
                    }
                }
            }
        }
    }

    private boolean isSelectedOutputList() {
        return getState().getSelectedOutputList() != null;
    }

    /**
     * Enum identity comparison; a null selected style matches only a null style.
     */
    private boolean isCurrentOutputStyle(DeskConstants.IOStyleID style) {
        return style == state.getSelectedOutputStyle();
    }

    /**
     * Resets the source type and style to the panel default, picks the default list for that
     * style, and records it before the table is rebuilt.
     */
    @Override
    protected void recoverInitialStateInputPanel() {
        configureInitInputState();
        final IOList initialList = getDefaultInputPortIOList(state.getCurrentInputStyle());
        state.setSelectedSourceList(initialList);
        // The table swap is posted to the EDT so it runs on the Swing thread whatever thread
        // called recovery; the empty string is the holder's second argument.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                selectPatchSourceController(state.getSourceType(), new IOListHolder(initialList, ""), view.selectedInputView());
            }
        });
    }

    /**
     * Reached from outputPortMsgEvent when a model reports no lists at all. It resets the
     * destination type and style, then reselects the default list on the EDT.
     */
    private void recoverInitialStateOutputPanel() {
        configureInitOutputState();
        final IOList initialList = getDefaultOutputPortIOList(state.getSelectedOutputStyle());
        state.setSelectedOutputList(initialList);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                selectPatchDestinationController(state.getPatchDestinationType(), new IOListHolder(initialList, ""), view.selectedOutputView());
            }
        });
    }


    /**
     * Only the Output style yields a list, which is the output-port controller's initial one.
     * DeskOutput, which is the IO panel's initial output style, and every other style return null.
     */
    private IOList getDefaultOutputPortIOList(DeskConstants.IOStyleID style) {
        IOList initialList = null;
        if (style.equals(DeskConstants.IOStyleID.DeskOutput)) {
            initialList = null;
        } else if (style.equals(DeskConstants.IOStyleID.Output)) {
            initialList = outputPortController.fetchInitialListOutput();
        }
        return initialList;
    }

    /**
     * Updates the list names in the state for the given table and loads the list entities into its model.
     *
     * @param newTable the source or destination table
     * @param ioList   the list to show
     * @param style    the IO style of the list
     */

    @Override
    public void setupIoList(JTable newTable, IOList ioList, DeskConstants.IOStyleID style) {
        // The source branch requires the input table, a non-null list and style, a source that is
        // not a direct output, and a style equal to the current input style. For example, an HPO
        // list while the current style is HPO fires SOURCE_UPDATE, but a direct-outputs list never
        // does.
        if (newTable.equals(inputTable) && ioList != null && style != null && //If we are updating the source and is one of the IO Styles we care about then fire off update
                state.getSourceType() != SrcType.DIRECT_OUTPUT && style.equals(state.getCurrentInputStyle())) {
            state.setIoListSourceUpdate(ioList.getName());
            fireControllerEvent(SOURCE_UPDATE);
        } else if (newTable.equals(destTable)) {
            state.setDestinationListName(ioList.getName());
            enablePatchButtons();
            fireControllerEvent(DEST_UPDATE);
        }
        // Loading entities does not depend on which branch ran above: any table whose model is an
        // AbstractPortTableModel receives the list's entities.
        if (newTable.getModel() instanceof AbstractPortTableModel) {
            updateEntitiesInEDT((AbstractPortTableModel) newTable.getModel(), ioList);
        }
    }

    /**
     * Runs the update immediately on the EDT, or posts it there otherwise, because it changes
     * table models and selection.
     */
    private void updateOutputPortsInTableInEDT(final IOList ioList) {
        if (SwingUtilities.isEventDispatchThread()) {
            updateOutputPortsInTable(ioList);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateOutputPortsInTable(ioList);
                }
            });
        }
    }

    /**
     * The selection is saved before the model reloads, then restored after the reload, and the
     * shortcut controller is told to reselect. The reload can reorder rows, so the saved port id
     * is preferred over the old row index.
     */
    private void updateOutputPortsInTable(IOList ioList) {
        storeDestinationTableSelection();
        refreshOutputPort(ioList);
        state.setDestinationListName(ioList.getName());
        fireControllerEvent(DEST_UPDATE);
        // A value of -1 means nothing was selected before the reload, so no reselection, scrolling
        // or button refresh is done.
        if (state.getRowToSelect() != -1) {
            int sortedRow = state.getRowToSelect();
            // The stored port id is found again in column 0 of the reloaded model and converted to
            // a view row through the sorter. For example, if the port was at model row 5, is now
            // at model row 7, and the sorter shows it third, then view row 2 is selected. If no id
            // was stored, the old view row is used unchanged.
            if (state.getDestinationListEntitySelected() != null && destTable.getModel() instanceof DestinationPortInfoModel) {
                sortedRow = ((DestinationPortInfoModel) destTable.getModel()).getRowForObject(state.getDestinationListEntitySelected(), 0);
                // -1, a port no longer in the list, selects nothing.
                if (sortedRow != -1) {
                    sortedRow = destTable.convertRowIndexToView(sortedRow);
                }
            }
            // The saved row count and column indices are passed with the start row, so the earlier
            // multi-row, multi-column selection is rebuilt from the restored row.
            destTable.changeSelection(sortedRow, state.getRowCount(), state.getCurrentCols()); //aka reselectRows
            // Scrolls to the first restored row, which may now sit somewhere else after
            // re-sorting.
            destTable.scrollRectToVisible(destTable.getCellRect(sortedRow, 0, false));
            // Lock and isolate enablement depends on the selected cells, so it is recomputed once
            // the selection is back.
            updateIsolateLockedButtonsIfNecessary(destTable);
        }
        // Resend the current destination selection to the patch shortcut controller
        // so the selected row is highlighted again.
        // We only deal with destTable code path in here
        getPatchShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST,
                ((PatchingShortcutSrcDestColumn) destTable.getModel()).getConnectedPatchColumn());
    }

    /**
     * Applies only when the active destination controller handles port info. Rows are converted to
     * model indices because the table may be sorted. Lock is always recomputed, but isolate is
     * recomputed only on IO panels, so other panels never receive ISOLATE_BUTTON_UPDATE.
     */
    private void updateIsolateLockedButtonsIfNecessary(JTable table) {
        if (activeOutputController instanceof DestinationPortInfoController) {
            DestinationPortInfoController controller = ((DestinationPortInfoController) activeOutputController);
            int[] selectedRowsForModel = TableUtils.convertRowsToModel(table);
            int[] selectedColumns = table.getSelectedColumns();
            state.setLockButtonEnabled(controller.isSelectionLocked(selectedRowsForModel, selectedColumns));
            fireControllerEvent(LOCK_BUTTON_UPDATE);
            if (state.isIOPanel()) {
                state.setIsolateButtonEnabled(controller.isSelectionIsolated(selectedRowsForModel, selectedColumns));
                fireControllerEvent(ISOLATE_BUTTON_UPDATE);
            }
        }
    }


    /**
     * Stores the first selected view row, the port id at column 0 of its model row, the selected
     * row count, and the selected columns. updateOutputPortsInTable and reselectRows read these
     * values back.
     */
    public void storeDestinationTableSelection() {
        state.setRowToSelect(destTable.getSelectedRow());
        // A port id is kept only for port-info models. Otherwise it is cleared, so a restore falls
        // back to the raw row index rather than using an id from an earlier model.
        if (state.getRowToSelect() != -1 && destTable.getModel() instanceof DestinationPortInfoModel)
            state.setDestinationListEntitySelected(((DestinationPortInfoModel) destTable.getModel()).getPortIDAtRowCol(destTable.convertRowIndexToModel(state.getRowToSelect()), 0));
        else state.setDestinationListEntitySelected(null);
        state.setRowCount(destTable.getSelectedRowCount());
        state.setCurrentCols(destTable.getSelectedColumns());
    }

    /**
     * Loads the list entities into the destination model if the list is the selected output list.
     *
     * @param closure the updated list
     */
    private void refreshOutputPort(IOList closure) {
        // With no selected output list, there is nothing to match and no reload is done.
        if (state.getSelectedOutputList() == null) return;
        // Matched by list id, so a reload for another list does not replace the table's contents.
        if (state.getSelectedOutputList().getListId() == closure.getListId()) {
            if (destTable.getModel() instanceof AbstractPortTableModel) {
                updateEntitiesInEDT((AbstractPortTableModel) destTable.getModel(), closure);
            }
        }
    }

    /**
     * The caller supplies the view row, and the saved row count and columns complete the
     * selection. Nothing happens if no row was selected when the selection was last stored.
     */
    public void reselectRows(int destRowToSelect) {
        if (state.getRowToSelect() != -1) {
            destTable.changeSelection(destRowToSelect, state.getRowCount(), state.getCurrentCols());
        }
    }

    /**
     * Sends the full triple of buss width, sub-layer and layer each time, so changing one part
     * through chWidthAction or channelAction resends the other two unchanged.
     */
    public void setLayerFilterCommand() {
        patchCommandController.setLayerSelect(state.getBussWidth(), state.getSubLayer(), state.getLayer());
    }


    /**
     * Direct-output counterpart of setLayerFilterCommand, reading the separate Do fields so the
     * two filters stay independent.
     */
    public void setDoLayerFilterCommand() {
        patchCommandController.setDoLayerSelect(state.getDoBussWidth(), state.getDoSubLayer(), state.getDoLayer());
    }

    public void jumpToFaderSetup(AbstractTableModel model) {
        jumpToFaderController.jumpToFaderSetup(model);
    }

    /**
     * Works in two presses. The first press stores the selected destination patches and enters
     * moving mode. The second press moves them to the current destination selection. The toggle
     * after either branch switches the mode and notifies the view.
     */
    @Override
    public void moveFromButtonAction() {
        if (state.isMoving()) {
            movePorts();
        } else {
            storeMovedPatches();
        }
        toggleMovingAndFireEvent();
    }

    @Override
    public void removeConnectedDestinationsAction() {
        patchCommandController.removeConnectedDestinations(inputTable);
    }

    /**
     * In moving mode the remove button cancels the move, leaving moving mode and recomputing
     * buttons for a normal selection; otherwise it removes the patches in the selected
     * destinations.
     */
    @Override
    public void removeButtonAction() {
        if (state.isMoving()) {
            toggleMovingAndFireEvent();
            enablePatchButtons();
        } else {
            removePorts();
        }
    }

    /**
     * The state is toggled before the event fires, so the view reads the new moving flag.
     */
    private void toggleMovingAndFireEvent() {
        state.toggleMoving();
        fireEventChanged(TOGGLE_MOVING_UPDATE, viewState, this);
    }

    private void storeMovedPatches() {
        patchCommandController.storeMovedPatches(destTable);
    }

    private void movePorts() {
        patchCommandController.movePorts(destTable);
    }

    private void removePorts() {
        patchCommandController.removePorts(destTable);
    }

    @Override
    public void patchButtonAction() {
        patchCommandController.patchPorts(inputTable, destTable);
    }

    /**
     * Patch needs a patchable source and a selected destination cell that is non-null, allowed,
     * and not part of a patch already in progress. Remove needs patches in the selection, and move
     * additionally needs none of them to be unmovable. For controllers that handle unlocked
     * patches, each button further needs unlocked patches, checked with true for the patch action
     * and false for move and remove.
     */
    @Override
    public void enablePatchButtons() {
        TableModel model = destTable.getModel();
        // When it returns early, state keeps its previous button flags and no
        // PATCHING_BUTTONS_UPDATE is fired.
        if (!(model instanceof PatchDestNullChecker)) return; //Prevent null pointers coming from the setter
        boolean sourcePatchable = isSourcePatchable();
        boolean destinationPatchable = isDestinationPatchable((PatchDestNullChecker) model) && activeOutputController.isDestinationAllowed(destTable);
        boolean hasSelectionContainsPatches = activeOutputController.hasSelectionContainsPatches(destTable);
        boolean isSelectionContainsUnMovablePatches = activeOutputController.isSelectionContainsUnMovablePatches(destTable);
        boolean showPatchButtons, showRemoveButtons, showMoveFromButtons;
        showPatchButtons = sourcePatchable && destinationPatchable;
        showRemoveButtons = hasSelectionContainsPatches;
        showMoveFromButtons = hasSelectionContainsPatches && !isSelectionContainsUnMovablePatches;
        if (activeOutputController instanceof UnlockedPatchesDestinationController) {
            boolean isContainsUnLockedPatchesForPatchAction = ((UnlockedPatchesDestinationController) activeOutputController).isSelectionContainsUnLockedPatches(destTable, true);
            boolean isContainsUnLockedPatchesForMoveRemoveAction = ((UnlockedPatchesDestinationController) activeOutputController).isSelectionContainsUnLockedPatches(destTable, false);
            showPatchButtons &= (isContainsUnLockedPatchesForPatchAction);
            showRemoveButtons &= (isContainsUnLockedPatchesForMoveRemoveAction);
            showMoveFromButtons &= (isContainsUnLockedPatchesForMoveRemoveAction);
        }
        state.setPatchButtonEnabled(showPatchButtons);
        // In moving mode with a valid destination, remove (which cancels) and move-from (which
        // commits) stay enabled whatever is selected. For example, moving=true with an empty
        // selection still enables both.
        state.setRemoveButtonEnabled((state.isMoving() && state.isValidPatchDestination()) || (showRemoveButtons));
        state.setMoveFromButtonEnabled((state.isMoving() && state.isValidPatchDestination()) || (showMoveFromButtons));
        fireEventChanged(PATCHING_BUTTONS_UPDATE, viewState, this);
    }

    /**
     * Enabled only for a ConnectedDestinationsIOModel with at least one selected row whose
     * selected cells have connected destinations, at least one of them unlocked. The event fires
     * even when disabled, so the view always reflects the result.
     */
    @Override
    protected void enableRemoveConnectedDestinationsButton() {
        boolean enableButton = false;
        if (inputTable.getModel() instanceof ConnectedDestinationsIOModel) {
            ConnectedDestinationsIOModel model = (ConnectedDestinationsIOModel) inputTable.getModel();
            if (inputTable.getSelectedRow() > -1) {
                boolean connectedDestinationsSelected = model.areConnectedDestinationsSelected(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
                boolean containsUnlockedDestinations = model.containsUnlockedDestinations(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
                enableButton = connectedDestinationsSelected && containsUnlockedDestinations;
            }
        }
        state.setRemoveConnDestButtonEnabled(enableButton);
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

    /**
     * All four conditions must hold: a selected row, a selected column, no patch in progress, and
     * a non-null cell. The model is asked with the column first and the row converted to a model
     * index, because the table may be sorted.
     */
    private boolean isDestinationPatchable(PatchDestNullChecker model) {
        return (destTable.getSelectedRow() > -1 && destTable.getSelectedColumn() > -1
                && !patchCommandController.isPatching() && model.isColumnNotNull(destTable.getSelectedColumn(), destTable.convertRowIndexToModel(destTable.getSelectedRow())));
    }

    @Override
    public void chWidthAction(DeskConstants.ChannelFilterTypes channelFilterType) {
        // Each of these four actions updates one filter part in state and then resends the whole
        // triple for its filter.
        state.setBussWidth(channelFilterType);
        setLayerFilterCommand();
    }

    @Override
    public void channelDoWidthAction(DeskConstants.ChannelFilterTypes channelFilterType) {
        state.setDoBussWidth(channelFilterType);
        setDoLayerFilterCommand();
    }

    @Override
    public void channelAction(DeskConstants.SublayerFilterTypes subLayer) {
        state.setSubLayer(subLayer);
        setLayerFilterCommand();
    }

    @Override
    public void channelDoAction(DeskConstants.SublayerFilterTypes subLayer) {
        state.setDoSubLayer(subLayer);
        setDoLayerFilterCommand();
    }

    /**
     * The view is changed first, because setupTable lays out columns for the current view. The
     * sorter is then rebuilt for the new columns, and the selection is restored last so it applies
     * to the rebuilt table. The casts require an AbstractPortTableModel in the input table.
     */
    @Override
    public void inputViewButtonAction(DeskConstants.IOView ioView) {
        ((AbstractPortTableModel) inputTable.getModel()).setView(ioView);
        ((AbstractPortTableModel) inputTable.getModel()).setupTable(inputTable);
        setUpInputSorter();
        inputTable.restoreSelection();
        fireControllerEvent(INPUT_VIEW_UPDATED);
    }

    /**
     * Destination counterpart of inputViewButtonAction. setUpOutputSorter installs a sorter only
     * for the Diag, Desc and Mono views; no selection is restored and no event is fired.
     */
    @Override
    public void outputViewButtonAction(DeskConstants.IOView ioView) {
        ((AbstractPortTableModel) destTable.getModel()).setView(ioView);
        ((AbstractPortTableModel) destTable.getModel()).setupTable(destTable);
        setUpOutputSorter();
    }

    /**
     * Dispatches on the destination model, to channel inputs or insert returns; any other
     * destination ignores the layer request.
     */
    @Override
    public void layerAction(JPanel view, Component relativeTo) {
        if (destTable.getModel() instanceof ChannelInputTableModel) {
            channelInputController.layerAction(view, relativeTo);
        } else if (destTable.getModel() instanceof InsertReturnTableModel) {
            insertReturnController.layerAction(view, relativeTo);
        }
    }

    public void input12ButtonPress(boolean input1) {
        view.input12ButtonPress(input1);
    }

    /**
     * Ignored while isActivatingNewController reports a controller switch, and acts only when the
     * input table shows direct outputs.
     */
    @Override
    public void inputTableMousePressedAction() {
        if (!isActivatingNewController() && inputTable.getModel() instanceof DirectOutputTableModel) {
            directOutputController.inputTableMousePressedAction();
        }
    }

    /**
     * Sends the patch shortcut info for the selected cell of the double clicked table.
     *
     * @param table the double clicked table
     */
    @Override
    public void tableMouseDoubleClickedAction(JTable table) {
        // Passes view column and row indices as they are, column first, to the model's shortcut
        // sender.
        if (table.getModel() instanceof PatchingShortcutSrcDestColumn) {
            ((PatchingShortcutSrcDestColumn) table.getModel()).sendPatchShortcutInfo(table.getSelectedColumn(), table.getSelectedRow());
        }
    }


    @Override
    public void columnSelectionChangedAction(ListSelectionEvent e) {
        // Skipped during a controller switch, so buttons are not computed against a table whose
        // model is being replaced.
        if (!isActivatingNewController()) {
            enablePatchButtons();
        }
    }

    /**
     * For example, choosing OutputPortAlias sets the output controller to model type 1 and
     * configures HPI for aliases. It then activates outputPortController in the destination table,
     * installs the single-interval mode and the output sorter, stores the holder's list as the
     * selected list with style Output, and loads its entries through setupIoList.
     */
    public void selectPatchDestinationController(PatchDestinationType destination, IOListHolder listholder, DeskConstants.IOView selectedOutputView) {
        if (PatchDestinationType.OutputPortAlias.equals(destination)) {
            outputPortController.setModelType(1, selectedOutputView);
            hpiController.setPropertiesModel(1, selectedOutputView, deskModesController.getHPBDeskName(listholder.getIoList()));
        } else if (PatchDestinationType.OutputPorts.equals(destination)) {
            outputPortController.setModelType(0, selectedOutputView);
        } else if (PatchDestinationType.HP_INPUTS.equals(destination)) {
            hpiController.setPropertiesModel(0, selectedOutputView);
        }
        // A null destination skips activation, so whatever controller was already in the
        // destination table stays active.
        if (destination != null) {
            activateControllerInTable(destinationTableModels.get(destination), destTable);
        }
        setupDestinationTable(destination);
        setUpSorterInDestinationTable(destination);
        // The jump-to-fader controller is pointed at the model of whichever table shows channels:
        // channel inputs here, or direct outputs in configureInputTableForSource.
        if (PatchDestinationType.ChannelInputs.equals(destination)) {
            jumpToFaderSetup(channelInputController.getTableModel());
        } else if (PatchDestinationType.OutputPorts.equals(destination) || PatchDestinationType.OutputPortAlias.equals(destination)) {
            // Output types need a list. Storing it with style Output means later messages from
            // Output-style models pass isCurrentOutputStyle and refresh this table.
            assert listholder.getIoList() != null;
            state.setSelectedOutputList(listholder.getIoList());
            state.setSelectedOutputStyle(DeskConstants.IOStyleID.Output);
            state.setDestinationListName(listholder.getIoList().getName());

            setupIoList(destTable, listholder.getIoList(), DeskConstants.IOStyleID.Output);
        } else if (PatchDestinationType.HP_INPUTS == destination) {
            // HP inputs store their list with style HPI. The properties are set again after the
            // list is loaded, this time with the desk name resolved for that list.
            assert listholder.getIoList() != null;
            state.setSelectedOutputList(listholder.getIoList());
            state.setSelectedOutputStyle(DeskConstants.IOStyleID.HPI);
            state.setDestinationListName(listholder.getIoList().getName());
            setupIoList(destTable, listholder.getIoList(), DeskConstants.IOStyleID.HPI);
            hpiController.setPropertiesModel(0, selectedOutputView, deskModesController.getHPBDeskName(listholder.getIoList()));
        }
        // The destination type is stored last, so the PATCH_DESTINATION_UPDATE handler sees the
        // fully configured state.
        state.setPatchDestinationType(destination);
        fireEventChanged(PATCH_DESTINATION_UPDATE, viewState, this);
    }

    /**
     * Sets the selection mode of the destination table; tone/talkback also gets the gain editor.
     *
     * @param destination the selected destination type
     */
    private void setupDestinationTable(PatchDestinationType destination) {
        // Every destination is first reset to single-interval selection, so the single-selection
        // mode set for tone/talkback does not carry over after switching away. The gain column is
        // addressed by the ToneTBCols ordinal.
        destTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        if (destination.equals(PatchDestinationType.ToneTB)) {
            destTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            destTable.getColumnModel().getColumn(ToneTBCols.GAIN.ordinal()).setCellEditor(GAIN_BUTTON_EDITOR);
        }
    }

    /**
     * Sets up the sorter for output port, output alias and HP input destinations; other destinations get no sorter.
     *
     * @param destination the selected destination type
     */
    private void setUpSorterInDestinationTable(PatchDestinationType destination) {
        if (PatchDestinationType.OutputPorts.equals(destination) || PatchDestinationType.OutputPortAlias.equals(destination) || PatchDestinationType.HP_INPUTS.equals(destination)) {
            setUpOutputSorter();
        } else {
            destTable.setRowSorter(null);
        }
    }

    /**
     * The table is configured first, which may narrow the source type to INSERT_SEND or
     * DIRECT_OUTPUT. Ordinary lists then get renderer setup and their entities loaded; insert-send
     * and direct-output lists skip both. The source name is stored before PATCH_SOURCE_UPDATE so
     * the view shows it.
     */
    public void selectPatchSourceController(SrcType source, final IOListHolder listHolder, DeskConstants.IOView selectedInputView) {
        final IOList sourceList = listHolder.getIoList();
        state.setSourceType(source);
        state.setSelectedSourceList(sourceList);
        configureInputTableForSource(source, sourceList, selectedInputView);
        if (!isListInsertSendsOrDirectOutput(sourceList)) {
            ((RendererSetter) inputTable.getModel()).setupTable(inputTable);
            setupIoList(inputTable, sourceList, state.getCurrentInputStyle());
        }
        state.setSourceListName(sourceList.getName());
        fireEventChanged(PATCH_SOURCE_UPDATE, viewState, this);
    }

    private void configureInputTableForSource(SrcType source, IOList sourceList, DeskConstants.IOView selectedInputView) {
        // The old sorter is cleared first, so it never sorts the next model. Only input ports,
        // input aliases, ordinary desk outputs and HP outputs reinstall one.
        clearInputSorter();
        // Input ports and input aliases share one controller, told apart by model properties 0 for
        // ports and 1 for aliases.
        if (source == SrcType.INPUT_PORT) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.Input);
            inputPortController.setModelProperties(0, selectedInputView);
            activateControllerInTable(inputPortController, inputTable);
            setUpInputSorter();
        } else if (source == SrcType.INPUT_PORT_ALIAS) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.Input);
            inputPortController.setModelProperties(1, selectedInputView);
            activateControllerInTable(inputPortController, inputTable);
            setUpInputSorter();
        } else if (source == SrcType.DESK_OUTPUT) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.DeskOutput);
            // On IO panels, a desk-output list whose name contains "Insert Sends" or "Direct
            // Outputs" is routed to its own controller, and the source type is refined to match,
            // with no sorter installed.
            if (isListInsertSendsOrDirectOutput(sourceList)) {
                if (isListInsertSends(sourceList)) {
                    state.setSourceType(SrcType.INSERT_SEND);
                    activateControllerInTable(insertSendController, inputTable);
                } else if (isListDirectOutputs(sourceList)) {
                    state.setSourceType(SrcType.DIRECT_OUTPUT);
                    activateControllerInTable(directOutputController, inputTable);
                    jumpToFaderSetup(directOutputController.getTableModel());
                }
            } else {
                activateControllerInTable(deskOutputController, inputTable);
                setUpInputSorter();
            }
        } else if (source == SrcType.HP_OUTPUTS) {
            state.setCurrentInputStyle(DeskConstants.IOStyleID.HPO);
            // HP outputs need the desk name for the chosen list, resolved from the desk-modes
            // controller before the model is configured.
            final String deskName = deskModesController.getHPBDeskName(sourceList);
            hpoController.setModelProperties(selectedInputView, sourceList, deskName);
            activateControllerInTable(hpoController, inputTable);
            setUpInputSorter();
        } else {
            activateControllerInTable(deskOutputController, inputTable);
        }
    }

    /**
     * Only IO panels route these lists specially; on other panels such names go through the
     * ordinary desk-output path.
     */
    private boolean isListInsertSendsOrDirectOutput(IOList sourceList) {
        return state.isIOPanel() && (isListInsertSends(sourceList) || isListDirectOutputs(sourceList));
    }

    private boolean isListDirectOutputs(IOList sourceList) {
        // A substring match, so any list name that contains "Direct Outputs", with a prefix or
        // suffix, counts as direct outputs.
        return sourceList.getName().contains("Direct Outputs");
    }

    private boolean isListInsertSends(IOList sourceList) {
        return sourceList.getName().contains("Insert Sends");
    }

    public void setUpOutputSorter() {
        // A sorter is installed only in the Diag, Desc and Mono views; every other view shows
        // model order with no sorter. The cast requires a DestinationPortInfoModel whenever one of
        // these views is active.
        if (!(DeskConstants.IOView.Diag.equals(((AbstractPortTableModel) destTable.getModel()).getView()) || DeskConstants.IOView.Desc.equals(((AbstractPortTableModel) destTable.getModel()).getView()) || DeskConstants.IOView.Mono.equals(((AbstractPortTableModel) destTable.getModel()).getView()))) {
            destTable.setRowSorter(null);
        } else {
            if (outputSorter == null) {
                outputSorter = new AlphaOrderRowSorter((DestinationPortInfoModel) destTable.getModel());
                outputSorter.addRowSorterListener(new RowSorterListener() {
                    public void sorterChanged(RowSorterEvent e) {
                        if (e.getType() == RowSorterEvent.Type.SORTED) { //forces a refresh when sort occurs
                            // The repaint is posted so it runs after the table has finished
                            // handling the sort event, and only the visible area is redrawn.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    destTable.repaint(destTable.getVisibleRect());
                                }
                            });
                        }
                    }
                });
            } else {
                outputSorter.setModel((DestinationPortInfoModel) destTable.getModel());
            }
            // The sorter is installed and then sorted at once, so the new model appears in order
            // without waiting for a data change.
            destTable.setRowSorter(outputSorter);
            outputSorter.sort();
        }
    }

    @Override
    public void sortOutputByPortAction(boolean isSelected) {
        // Clearing the sort keys removes any column sort, so the order the model applies below is
        // what the table shows.
        RowSorter oldSorter = destTable.getRowSorter();
        if (oldSorter != null) {
            oldSorter.setSortKeys(null);
        }

        // A selected toggle means numeric port order, otherwise alphabetical. The model sorts
        // itself, and the chosen order is stored in state as the HPI sort order.
        AbstractPortTableModel.SortOrder order = isSelected ? AbstractPortTableModel.SortOrder.Numeric : AbstractPortTableModel.SortOrder.Alpha;
        ((AbstractPortTableModel) destTable.getModel()).sort(order);
        getControllerState().setSortOrderHPI(order);
    }


    @Override
    public void isolateAction() {
        // Isolate and lock act only on port-info destination models; other destinations ignore the
        // request.
        if (destTable.getModel() instanceof DestinationPortInfoModel) {
            ((DestinationPortInfoModel) destTable.getModel()).processIsolatePorts();
        }
    }

    @Override
    public void lockAction() {
        if (destTable.getModel() instanceof DestinationPortInfoModel) {
            ((DestinationPortInfoModel) destTable.getModel()).processSelectedLocks();
        }
    }

    @Override
    public void input12Action(boolean isInput1) {
        // An open cell edit is cancelled rather than committed before the switch between input 1
        // and input 2.
        TableCellEditor editor = destTable.getCellEditor();
        if (editor != null) {
            editor.cancelCellEditing();
        }
        // The channel controller and state both record the choice, and the event lets the view
        // refresh its channel label.
        channelInputController.setInput1(isInput1);
        state.setInput1(isInput1);
        fireEventChanged(REFRESH_CHANNEL_LABEL_UPDATE, viewState, this);
    }

    @Override
    public void sourceListSelectionAction() {
        // The current desk model is passed each time the dialog opens, so the listed sources
        // reflect the present desk mode.
        getListSelDialogController().showSourceListSelection(deskModesController.getDeskModel());
    }

    @Override
    public void destinationListSelectionAction() {
        getListSelDialogController().showDestinationListSelection(deskModesController.getDeskModel());
    }

    /**
     * The name is always stored, but the view is notified only while insert returns are shown in
     * the destination table.
     */
    public void insertReturnsListUpdated(String listName) {
        getState().setInsertReturnListName(listName);
        if (activeOutputController.equals(insertReturnController)) {
            fireControllerEvent(INSERT_RETURN_LIST_UPDATE);
        }

    }

    /**
     * While moving with channel inputs shown, the channel controller judges whether the selection
     * is a valid move target; otherwise every selection counts as valid. Lock and isolate buttons
     * refresh only once the selection stops adjusting, not on every drag step.
     */
    public class SelectionDestinationListener implements ListSelectionListener {
        // You must implement valueChanged() to respond when the user changes
        // the selection of a row, column, or cell in the table.
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (state.isMoving() && destTable.getModel() instanceof ChannelInputTableModel) {
                channelInputController.tableSelectionChanged(e, destTable);
            } else {
                state.setValidPatchDestination(true);
            }
            if (!e.getValueIsAdjusting()) {
                // This will update the state of lock/isolate button if we are in destTable
                if (activeOutputController instanceof DestinationPortInfoController) {
                    updateIsolateLockedButtonsIfNecessary(destTable);
                }
            }
        }
    }

    /**
     * Adapters which channel the request types.
     */
    private class ListSelDialogControllerListenerAdapter implements ListSelDialogController.ListSelDialogControllerListener {
        /**
         * Dialog choices are forwarded with the view's currently selected output view, so the new
         * table opens in the layout the user last picked.
         */
        @Override
        public void selectPatchDestination(PatchDestinationType destination, IOListHolder listholder) {
            selectPatchDestinationController(destination, listholder, view.selectedOutputView());
        }

        @Override
        public void selectPatchSource(SrcType source, IOListHolder listHolder) {
            // Source counterpart, passing the view's selected input view to
            // selectPatchSourceController.
            selectPatchSourceController(source, listHolder, view.selectedInputView());
        }
    }

    /**
     * Reduces dependencies between control and view. Also moves navigation button logic out of view.
     */
    private class ListSelDialogControllerDataModel implements ListSelDialogController.ListSelDialogControllerDataModel {
        /**
         * Four source buttons, each wrapping a port-info model with the source type that
         * selectPatchSource will receive when its list is chosen.
         */
        @Override
        public List<ListSelDialog.NavigationButton> getSourceNavigationButtons(ListSelDialogParent listSelDialogParentAdapter) {
            List<ListSelDialog.NavigationButton> navigationButtons = new Vector<ListSelDialog.NavigationButton>();
            navigationButtons.add(new ListSelDialog.NavigationButton("My Desk Outputs", new PortInfoModelContents(listSelDialogParentAdapter, deskOutputController.getDeskPortInfoModel(), SrcType.DESK_OUTPUT)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Input Ports", new PortInfoModelContents(listSelDialogParentAdapter, inputPortController.getInputPortInfoModel(), SrcType.INPUT_PORT)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Input Aliases", new PortInfoModelContents(listSelDialogParentAdapter, inputPortController.getInputPortAliasInfoModel(), SrcType.INPUT_PORT_ALIAS)));
            navigationButtons.add(new ListSelDialog.NavigationButton("Hydra Patchbay Outputs", new PortInfoModelContents(listSelDialogParentAdapter, hpoController.getHpoInfoModel(), SrcType.HP_OUTPUTS)));
            return navigationButtons;
        }

        @Override
        public List<ListSelDialog.NavigationButton> getDestinationNavigationButtons(ListSelDialogParent listSelDialogParentAdapter) {
            List<ListSelDialog.NavigationButton> destinationButtons = new Vector<ListSelDialog.NavigationButton>();
            // The first destination entry depends on the panel kind: IO panels list desk inputs,
            // and other panels list tone and talkback, matching the ToneTB destination type.
            destinationButtons.add(new ListSelDialog.NavigationButton("My Desk Inputs", state.isIOPanel() ? new MyDeskInputsList(listSelDialogParentAdapter) : new ToneAndTalkbackList(listSelDialogParentAdapter)));
            destinationButtons.add(new ListSelDialog.NavigationButton("Output Ports", new PortInfoModelContents(listSelDialogParentAdapter, outputPortController.getOutputPortInfoModel(), PatchDestinationType.OutputPorts)));
            destinationButtons.add(new ListSelDialog.NavigationButton("Output Aliases", new PortInfoModelContents(listSelDialogParentAdapter, outputPortController.getOutputPortAliasInfoModel(), PatchDestinationType.OutputPortAlias)));
            destinationButtons.add(new ListSelDialog.NavigationButton("Hydra Patchbay Inputs", new PortInfoModelContents(listSelDialogParentAdapter, hpiController.getInfoModel(), PatchDestinationType.HP_INPUTS)));
            return destinationButtons;
        }

        @Override
        public JLabel createHeaderLabel(boolean destination) {
            return view.createHeaderLabel(destination);
        }
    }

    /**
     * Returns the same object as getControllerState, typed as InputPatchPanelControllerState.
     */
    public InputPatchPanelControllerState getState() {
        return state;
    }

    public void setListSelDialogController(ListSelDialogController listSelDialogController) {
        this.listSelDialogController = listSelDialogController;
    }

    /**
     * These setters replace only the fields. destinationTableModels keeps the instances stored at
     * construction, so a replaced destination controller is still the one activated through the
     * map.
     */
    public void setInsertReturnController(InsertReturnController insertReturnController) {
        this.insertReturnController = insertReturnController;
    }

    public void setInsertSendController(InsertSendController insertSendController) {
        this.insertSendController = insertSendController;
    }

    public void setToneTBPortController(ToneTBPortController toneTBPortController) {
        this.toneTBPortController = toneTBPortController;
    }

    public void setHpoController(HPOController hpoController) {
        this.hpoController = hpoController;
    }

    public void setHpiController(HPIController hpiController) {
        this.hpiController = hpiController;
    }

    public void setDirectOutputController(DirectOutputController directOutputController) {
        this.directOutputController = directOutputController;
    }

    public void setOutputPortController(OutputPortController outputPortController) {
        this.outputPortController = outputPortController;
    }

    public void setInputPortController(InputPortController inputPortController) {
        this.inputPortController = inputPortController;
    }

    public void setMonInsertReturnController(MonInsertReturnController monInsertReturnController) {
        this.monInsertReturnController = monInsertReturnController;
    }

    public void setChannelInputController(ChannelInputController channelInputController) {
        this.channelInputController = channelInputController;
    }

    public void setDeskOutputController(DeskOutputController deskOutputController) {
        this.deskOutputController = deskOutputController;
    }

    public void setDeskModesController(DeskModesController deskModesController) {
        this.deskModesController = deskModesController;
    }

    public void setJumpToFaderController(JumpToFaderController jumpToFaderController) {
        this.jumpToFaderController = jumpToFaderController;
    }

    public void setPatchCommandController(PatchCommandController patchCommandController) {
        this.patchCommandController = patchCommandController;
    }

    /**
     * Used by updateOutputPortsInTable to resend the destination reselection after a reload.
     */
    public InputPatchShortcutSelectController getPatchShortcutController() {
        return patchShortcutController;
    }
}
