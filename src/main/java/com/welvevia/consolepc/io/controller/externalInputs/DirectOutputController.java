/*
 * Drives the direct output view of the external inputs patch panel. activate starts the direct
 * output data model and adds two listeners: any table change re-runs the panel's jump-to-fader
 * setup, and VIEW_UPDATED events copy layer, sub-layer, B-off, width and DSP leg availability into
 * the panel state, refresh an open popup and fire update events. Clicking a cell that triggers a
 * dialog opens a modal popup whose model is kept in the inherited directOpPopupModel field, where
 * VIEW_UPDATED can refresh it until the window closes. filterSrcAction lets the user pick a fader
 * layer and applies it as the panel's layer filter.
 */
package com.welvevia.consolepc.io.controller.externalInputs;

import com.welvevia.adv.datatypes.DirOpPatchViewDisplay;
import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.common.gui.dirop.DirOpPopupDialog;
import com.welvevia.common.gui.dirop.DirOpPopupModel;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelController;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelControllerInterface;
import com.welvevia.consolepc.io.PatchPanelControllerInterface;
import com.welvevia.consolepc.io.controller.AbstractDirectOutputController;
import com.welvevia.consolepc.io.dialog.LayerSelectDialog;
import com.welvevia.consolepc.io.model.data.DirectOutputModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.gui.ParentFrameHolder;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class DirectOutputController extends AbstractDirectOutputController {

    private ExternalInputsPatchPanelController controller;
    private TableModelListener tableListener;

    public DirectOutputController(ExternalInputsPatchPanelController controller) {
        this.controller = controller;
        createListeners();
    }

    // Creation methods

    private void createListeners() {
        tableListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Runs for every table model event, whatever its type or range.
                controller.setupJumpToFader();
            }
        };
        dirOpModelListener = new CEventListener() {
            // Registered through addEDTListener in activate.
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                diropPortMsgEvent(eventType);
            }
        };
    }

    // Activation methods

    @Override
    public void activate() {
        dirOpModel.activate();
        dirOpModel.addEDTListener(dirOpModelListener);
        dirOpTableModel.addTableModelListener(tableListener);
    }

    @Override
    public void cleanup() {
        dirOpModel.cleanup();
        dirOpModel.removeListener(dirOpModelListener);
        dirOpTableModel.removeTableModelListener(tableListener);
    }

    // Listeners

    private void diropPortMsgEvent(EventType eventType) {
        // Event types other than VIEW_UPDATED are ignored.
        if (DirectOutputModel.VIEW_UPDATED.equals(eventType)) {
            DirOpPatchViewDisplay display = dirOpModel.getDisplay();

            controller.getState().setResourceDirOPAvailableDSPLegs(display.getResourceAvailDSPLegs());
            // Fired right after the state is updated, so listeners read the new DSP leg value.
            controller.fireControllerEvent(PatchPanelControllerInterface.DSP_LEGS_AVAILABLE_UPDATE);

            controller.getState().setDoLayer(display.getLayer());
            controller.getState().setDoSubLayer(display.getSublayer());
            controller.getState().setBLayerOff(display.isBOff());
            controller.getState().setDoWidth(display.getChannel());

            // Non-null only while a popup is open: displayDirOPDialog sets it and the window's
            // close handler clears it.
            if (directOpPopupModel != null) {
                // If the popup's path is no longer among the views, getDirectOutputViewByPath
                // returns null and that null is what setupData receives.
                directOpPopupModel.setupData(getDirectOutputViewByPath(directOpPopupModel.getPathId()));
                directOpPopupModel.setDelayResourceString(dirOpModel.getDisplay().getDelayResourcesAvail());
                directOpPopupModel.resourceUpdated();
                directOpPopupModel.pcLabelUpdated();
            }

            // The label update is fired only while the input table is showing the direct output
            // model.
            if (controller.getInputTable().getModel() instanceof DirectOutputTableModel) {
                controller.fireControllerEvent(ExternalInputsPatchPanelControllerInterface.CHANNEL_LABELS_UPDATE);
            }

            controller.fireControllerEvent(ExternalInputsPatchPanelControllerInterface.CHANNEL_BUTTONS_UPDATE);
        }
    }

    private DirectOutputView getDirectOutputViewByPath(PathId pathId) {
        // Linear search that returns the first view whose path id is equal, or null when none
        // matches.
        for (DirectOutputView view : dirOpModel.getDisplay().getViews()) {
            if (view.getPathID().equals(pathId)) {
                return view;
            }
        }
        return null;
    }

    // Public methods

    public void filterSrcAction(JPanel view, JButton relativeToComponent) {
        DirOpPatchViewDisplay display = dirOpModel.getDisplay();
        // The dialog is modal, so setVisible blocks until it closes and getLayer is read only
        // afterwards.
        LayerSelectDialog layerSelect = new LayerSelectDialog(
                JOptionPane.getFrameForComponent(view),
                "Select Faders",
                true,
                display.getLayer());
        GuiUtils.setComponentSize(layerSelect, 500, 400);
        layerSelect.setLocationRelativeTo(relativeToComponent);
        layerSelect.setVisible(true);
        // The returned layer is used as an index into the LayerNumber constants; a value of 2
        // selects the third constant.
        controller.getState().setDoLayer(DeskConstants.LayerNumber.values()[layerSelect.getLayer()]);
        controller.setLayerFilter();
    }

    public void mousePressed(int selectedRow, int selectedColumn) {
        // The table model decides whether the clicked cell opens a dialog.
        if (dirOpTableModel.triggerDialog(selectedRow, selectedColumn)) {
            displayDirOPDialog(selectedRow);
        }
    }

    private void displayDirOPDialog(int selectedRow) {
        DirectOutputView directOutputView = dirOpTableModel.getViewForRow(selectedRow);
        // Rows without a view, or whose path has no direct outputs, open nothing.
        if (directOutputView != null && directOutputView.getPathID().hasDirectOutputs()) {
            directOpPopupModel = new DirOpPopupModel(directOutputView.getPathID());
            directOpPopupModel.setupData(directOutputView);
            directOpPopupModel.setDelayResourceString(dirOpModel.getDisplay().getDelayResourcesAvail());

            final JDialog dialog = new DirOpPopupDialog(
                    ParentFrameHolder.instance().getMainFrame(),
                    directOpPopupModel,
                    ConsoleMsgDistributor.getInstance(),
                    true);

            // Disposing on close is what triggers windowClosed, which unregisters the popup model.
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    // The popup model receives desk messages only from the moment the window
                    // opens.
                    ConsoleMsgDistributor.getInstance().addListener(directOpPopupModel.getADVKeys(), directOpPopupModel, true);
                }

                @Override
                public void windowClosed(WindowEvent e) {
                    // Clearing the field stops later VIEW_UPDATED events from refreshing a closed
                    // popup.
                    if (directOpPopupModel != null) {
                        ConsoleMsgDistributor.getInstance().removeListener(directOpPopupModel.getADVKeys(), directOpPopupModel, true);
                        directOpPopupModel = null;
                    }
                }
            });

            // Modal, so this call returns only after the dialog has closed.
            dialog.setVisible(true);
        }
    }

}
