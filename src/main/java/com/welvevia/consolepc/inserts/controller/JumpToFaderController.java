/*
 * Connects the insert patch destination table to jump-to-fader handling. activate registers this
 * object with a JumpToFaderListener and calls reactivateModel, and cleanup unregisters it. The
 * destination table is read once from the panel controller at construction, and the update method
 * switches to the scratch layer, highlights a row or clears selections depending on the press and
 * update flags.
 */
package com.welvevia.consolepc.inserts.controller;

import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderInterface;
import com.welvevia.consolepc.config.jumptofader.model.JumpToFaderListener;
import com.welvevia.consolepc.inserts.InsertPatchPanelController;
import com.welvevia.consolepc.inserts.model.table.FaderInsertPatchTableModel;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;

import java.util.Vector;

import javax.swing.JTable;

public class JumpToFaderController implements Cleaner, JumpToFaderInterface {
    private JumpToFaderListener jumpToFaderListener = new JumpToFaderListener();
    private InsertPatchPanelController controller;

    private JTable destTable;

    public JumpToFaderController(InsertPatchPanelController controller) {
        this.controller = controller;
        // Read once here; jumpToFaderUpdate checks this table's model on each call.
        destTable = controller.getDestTable();
    }

    @Override
    public void activate() {
        jumpToFaderListener.addToListener(this);
        JumpToFaderListener.reactivateModel();
    }

    @Override
    public void cleanup() {
        jumpToFaderListener.removeFromListener(this);
    }

    @Override
    public Vector<JTable> getTableForJumpToFader() {
        // Always a single-entry vector holding the destination table.
        Vector<JTable> v = new Vector<JTable>();
        v.add(destTable);
        return v;
    }

    @Override
    public DeskConstants.LayerNumber getLayerForJumpToFader(JTable table) {
        // The table argument is ignored; the answer is the panel's current layer.
        return controller.getLayer();
    }

    @Override
    public Vector<JTable> jumpToFaderUpdate(boolean update, boolean isPressed) {
        // Collects the tables whose layer changed; it is empty unless a press switched to the
        // scratch layer.
        Vector<JTable> infectedTable = new Vector<JTable>();
        // Nothing happens, and an empty vector is returned, unless the destination table currently
        // holds a FaderInsertPatchTableModel.
        if (destTable.getModel() instanceof FaderInsertPatchTableModel) {
            // Case 1: a press while not on scratch switches the panel to scratch, reports the
            // table and asks the listener to centre it.
            if (isPressed && controller.getLayer() != DeskConstants.LayerNumber.SCRATCH) {
                controller.changeLayerAction(DeskConstants.LayerNumber.SCRATCH);
                infectedTable.add(destTable);
                JumpToFaderListener.setTableCentralized(true);
            }
            else if (update && (isPressed || controller.getLayer() == DeskConstants.LayerNumber.SCRATCH)) {
                if (!isPressed) {
                    JumpToFaderListener.highLightRow(destTable);
                }

            }
            else {
                // Case 3: anything else, such as a release with no update, clears every previous
                // jump-to-fader selection.
                JumpToFaderListener.removePreviousSelection(JumpToFaderListener.Remove.RemoveAll);
            }

        }
        return infectedTable;
    }

}
