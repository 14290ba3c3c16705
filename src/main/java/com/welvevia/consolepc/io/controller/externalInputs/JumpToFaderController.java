/*
 * Connects the external-inputs patch panel to the shared jump-to-fader mechanism through a private
 * adapter that reports the panel's input table and its direct-output layer. activate registers the
 * adapter with the listener and then reactivates the listener's model. cleanup unregisters the
 * adapter, so the two calls are paired over the panel's life. When a fader jump arrives for a
 * direct-output table, the adapter does one of three things, chosen by the update flag, the fader
 * press and the current layer: it moves the panel to the SCRATCH layer and refilters it, clears
 * all previous selections, or highlights the row.
 */
package com.welvevia.consolepc.io.controller.externalInputs;

import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderInterface;
import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderListener;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.io.ExternalInputsPatchPanelController;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;

import java.util.Vector;

import javax.swing.JTable;

public class JumpToFaderController implements Cleaner {

    private JumpToFaderListener jumpToFaderListener = new JumpToFaderListener();

    private ExternalInputsPatchPanelController controller;

    private JumpToFaderInterfaceAdapter jumpToFaderInterfaceAdapter;

    public JumpToFaderController(ExternalInputsPatchPanelController controller) {
        this.controller = controller;
        jumpToFaderInterfaceAdapter = new JumpToFaderInterfaceAdapter();
        setupModels();
        createListeners();
    }

    private void setupModels() {
    }

    private void createListeners() {
        jumpToFaderListener = new JumpToFaderListener();
    }

    @Override
    public void activate() {
        jumpToFaderListener.addToListener(jumpToFaderInterfaceAdapter);
        JumpToFaderListener.reactivateModel();
    }

    @Override
    public void cleanup() {
        jumpToFaderListener.removeFromListener(jumpToFaderInterfaceAdapter);
    }

    /**
     * Forwards the popup's current jumping-enabled state with the fader treated as not pressed, so
     * this path can only clear or highlight and never changes the layer; the vector the adapter
     * returns is dropped.
     */
    public void jumpToFaderUpdate(boolean jumpingEnabled, boolean isFaderPressed) {
        jumpToFaderInterfaceAdapter.jumpToFaderUpdate(JumpToFaderPopup.isJumpingEnabled(), false);
    }

    private class JumpToFaderInterfaceAdapter implements JumpToFaderInterface {

        @Override
        public Vector<JTable> getTableForJumpToFader() {
            Vector<JTable> v = new Vector<>();
            v.add(controller.getInputTable());
            return v;
        }

        @Override
        public Vector<JTable> jumpToFaderUpdate(boolean update, boolean isFaderPressed) {
            // Holds the tables whose layer changed here; it stays empty unless the SCRATCH switch
            // below runs.
            Vector<JTable> infectedTable = new Vector<JTable>();
            if (controller.getInputTable().getModel() instanceof DirectOutputTableModel) {

                if (isFaderPressed && controller.getState().getDoLayer() != DeskConstants.LayerNumber.SCRATCH) {
                    controller.getState().setDoLayer(DeskConstants.LayerNumber.SCRATCH);
                    controller.setLayerFilter();
                    infectedTable.add(controller.getInputTable());
                    JumpToFaderListener.setTableCentralized(true);
                } else if (!update || (!isFaderPressed && controller.getState().getDoLayer() != DeskConstants.LayerNumber.SCRATCH)) {
                    JumpToFaderListener.removePreviousSelection(JumpToFaderListener.Remove.RemoveAll);
                } else if (!isFaderPressed) {
                    JumpToFaderListener.highLightRow(controller.getInputTable());
                }
            }
            return infectedTable;
        }

        @Override
        public DeskConstants.LayerNumber getLayerForJumpToFader(JTable table) {
            // Ignores the given table and always reports the panel's direct-output layer.
            return controller.getState().getDoLayer();
        }
    }
}
