/*
 * Connects the direct-output data model and table model to the input patch panel controller. Model
 * events with VIEW_UPDATED copy the display's layer, sublayer, B-layer state, buss width and DSP
 * legs into the shared panel state. The same events refresh an open popup and then fire refresh
 * events at the panel. Clicks on trigger cells open a direct-output popup dialog, whose model
 * receives message traffic only while its window is open. Layer, sublayer and width getters read
 * back the same shared state that the filter actions write.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.adv.datatypes.DirOpPatchViewDisplay;
import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.common.gui.dirop.DirOpPopupDialog;
import com.welvevia.common.gui.dirop.DirOpPopupModel;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.dialog.LayerSelectDialog;
import com.welvevia.consolepc.io.model.data.DirectOutputModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class DirectOutputController extends AbstractDirectOutputController implements LayerSubLayerWidthInterface {

    /**
     * Panel controller that owns the shared state, the input table and the event firing used
     * throughout this class.
     */
    private InputPatchPanelController controller;

    /**
     * Any change to the direct-output table model makes the panel jump to the fader setup for that
     * model.
     */
    private TableModelListener tableModelListener;

    private boolean listSelectLast;


    public DirectOutputController(InputPatchPanelController controller) {
        this.controller = controller;
        // Registers this controller with the table model before listeners exist, so the table
        // model can reach it from the start.
        dirOpTableModel.setController(this);
        createListeners();
    }

    private void createListeners() {
        tableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                controller.jumpToFaderSetup(dirOpTableModel);
            }
        };

        dirOpModelListener = new CEventListener() {
            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                dirOpMsgEvent(eventType);


                // After each model event, including ones that are not VIEW_UPDATED, a source-side
                // reselect is fired on the currently connected patch column;
                // prepareReselectPatchingShortcut sets up the same SRC side.
                controller.getPatchShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC, getTableModel().getConnectedPatchColumn());

            }
        };
    }

    public void activate() {
        // Unlike activate in the port controllers, the model is activated before its listener is
        // added.
        dirOpModel.activate();
        dirOpModel.addWorkerListener(dirOpModelListener);
        dirOpTableModel.addTableModelListener(tableModelListener);
    }

    public void cleanup() {
        dirOpModel.cleanup();
        dirOpModel.removeListener(dirOpModelListener);
        dirOpTableModel.removeTableModelListener(tableModelListener);
    }


    /**
     * Only VIEW_UPDATED is acted on; every other event type leaves state, popup and view
     * untouched.
     */
    private void dirOpMsgEvent(EventType eventType) {
        if (DirectOutputModel.VIEW_UPDATED.equals(eventType)) {
             //in case anyone else is interested in the view update the io panel properties
            final DirOpPatchViewDisplay display = dirOpModel.getDisplay();
            controller.getState().setDoLayer(display.getLayer());
            controller.getState().setDoSubLayer(display.getSublayer());
            controller.getState().setBLayerOff(display.isBOff());
            controller.getState().setDoBussWidth(display.getChannel());
            controller.getState().setResourceAvailDSPLegs(display.getResourceAvailDSPLegs());

            //we also need to fire this event to own popup
            if (directOpPopupModel != null) {
                // Finds the view whose path matches the popup's path in the fresh display, so the
                // popup shows current data for the same path.
                directOpPopupModel.setupData(getDirectOutputViewByPath(directOpPopupModel.getPathId()));
                directOpPopupModel.setDelayResourceString(dirOpModel.getDisplay().getDelayResourcesAvail());
                directOpPopupModel.resourceUpdated();
                directOpPopupModel.pcLabelUpdated();
            }

            //now lets tell the view that it must refresh
            notifyDirOPChangesToView();

        }

    }

    /**
     * Linear search over the display's views; returns null when no view has an equal PathId.
     */
    private DirectOutputView getDirectOutputViewByPath(PathId pathId) {
        for (DirectOutputView view : dirOpModel.getDisplay().getViews()) {
            if (view.getPathID().equals(pathId)) {
                return view;
            }
        }
        return null;
    }

    private void notifyDirOPChangesToView() {
        //its the patch panel view that needs refreshing due to direct outputs changing on the panel settings
        controller.fireControllerEvent(InputPatchPanelController.REFRESH_OP_CHANNEL_BUTTONS_UPDATE);

        //available DSP legs need refreshing
        controller.fireControllerEvent(InputPatchPanelController.DSP_LEGS_AVAILABLE_UPDATE);

        // The two refresh events above are always fired; the label refresh is fired only while the
        // input table is showing direct-output rows.
        if (controller.getInputTable().getModel() instanceof DirectOutputTableModel) {
            controller.fireControllerEvent(InputPatchPanelController.REFRESH_OP_CHANNEL_LABEL_UPDATE);
        }
    }

    public void inputTableMousePressedAction() {
        //---- Actions for the one-touch sections of the outputs table ----
        final JTable inputTable = controller.getInputTable();
        // Assumes the input table currently holds a DirectOutputTableModel; any other model makes
        // this cast throw.
        final DirectOutputTableModel tableModel = (DirectOutputTableModel) inputTable.getModel();
        if (tableModel.triggerDialog(inputTable.getSelectedRow(), inputTable.getSelectedColumn())) {
            displayDirOPDialog(tableModel);
        }
    }


    private void displayDirOPDialog(DirectOutputTableModel tableModel) {
        final JTable table = controller.getInputTable();
        final DirectOutputView directOutputView = tableModel.getViewForRow(table.getSelectedRow());
        // No dialog is shown when the selected row has no view or its path has no direct outputs.
        if (directOutputView != null && directOutputView.getPathID().hasDirectOutputs()) {
            //setup the properties model for the direct output popup dialog.
           directOpPopupModel = new DirOpPopupModel(directOutputView.getPathID());
           directOpPopupModel.setupData(directOutputView);
           //update resource string
           directOpPopupModel.setDelayResourceString(dirOpModel.getDisplay().getDelayResourcesAvail());


            final JDialog dialog = new DirOpPopupDialog(
                ParentFrameHolder.instance().getMainFrame(),
                    directOpPopupModel,
                    ConsoleMsgDistributor.getInstance(), true);

            // DISPOSE_ON_CLOSE makes closing dispose the dialog, which is what delivers the
            // windowClosed callback below.
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                    //direct output popup dialog is being opened so it will need to listen to messages from COMMS
                    ConsoleMsgDistributor.getInstance().addListener(directOpPopupModel.getADVKeys(), directOpPopupModel, true);
                }

                public void windowClosed(WindowEvent e) {
                    //directOutputPopup dialog is being closed so no longer needs messages
                    if (directOpPopupModel != null) {
                        ConsoleMsgDistributor.getInstance().removeListener(directOpPopupModel.getADVKeys(), directOpPopupModel, true);

                        // Clearing the field stops dirOpMsgEvent from updating a closed popup.
                        // Re-running the selection change afterwards refreshes state that depends
                        // on the input table selection.
                        directOpPopupModel = null;
                        tableSelection.tableSelectionChanged(controller.getInputTable());

                    }
                }
            });
            dialog.setVisible(true);
        }
    }

    /**
     * Pops up dialog to allow user to select the Layer
     */
    public void filterSourceAction(JPanel view, Component invoker) {
        final DirOpPatchViewDisplay display = dirOpModel.getDisplay();

        final LayerSelectDialog layerSelect = new LayerSelectDialog(
                JOptionPane.getFrameForComponent(view),
                "Select Faders",
                true,
                display.getLayer());
        GuiUtils.setComponentSize(layerSelect, 500, 400);
        layerSelect.setLocationRelativeTo(invoker);
        layerSelect.setVisible(true);

        // The chosen layer index is read once setVisible returns and is used directly as an index
        // into LayerNumber.values().
        controller.getState().setDoLayer(DeskConstants.LayerNumber.values()[layerSelect.getLayer()]);

        controller.setDoLayerFilterCommand();
    }

    @Override
    public DeskConstants.LayerNumber getLayer() {
        return controller.getState().getDoLayer();
    }

    @Override
    public void setDefaultSubLayerAndWidth(int layerNo) {
        // For example, layerNo 0 (all layers) leaves the current layer unchanged, and so does any
        // value at or above the number of LayerNumber constants. The sublayer and width are reset
        // in every case.
        if (layerNo > 0 && layerNo < DeskConstants.LayerNumber.values().length) {
            //dont set layer if the layerNo = 0 (all layers)
            controller.getState().setDoLayer(DeskConstants.LayerNumber.values()[layerNo]);
        }
        //now set the sublayer and width
        controller.getState().setDoSubLayer(DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS);
        // All three values are written to the shared state before the filter command is sent, so
        // the command sees the new settings.
        controller.getState().setDoBussWidth(DeskConstants.ChannelFilterTypes.ALL_CHANNELS);

        //send layer filter command which otherwise only occurs from selecting the filter source.
        controller.setDoLayerFilterCommand();
    }

    @Override
    public DeskConstants.ChannelFilterTypes getBussWidth() {
        return controller.getState().getDoBussWidth();
    }

    @Override
    public DeskConstants.SublayerFilterTypes getSubLayer() {
        return controller.getState().getDoSubLayer();
    }

    @Override
    public void prepareReselectPatchingShortcut() {
         controller.getPatchShortcutController().firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC); 
    }


}
