/*
 * Links the fader insert patch data model and its table model to the shared insert patch panel
 * controller. The constructor builds both models and ties the table model back to this object.
 * activate starts the data model and registers this object as an EDT listener, and cleanup
 * reverses both steps. Each model event copies the current fader display's B-off flag, width,
 * sublayer, path and layer into the panel controller, fires a faders update, and asks the shortcut
 * controller to reselect the destination side. The layer, sublayer and width getters read back
 * from the panel controller, so no filter state is kept here.
 */
package com.welvevia.consolepc.inserts.controller;

import com.welvevia.adv.datatypes.FaderInsertPatchViewDisplay;
import com.welvevia.consolepc.inserts.InsertPatchPanelController;
import com.welvevia.consolepc.inserts.model.data.FaderInsertPatchModel;
import com.welvevia.consolepc.inserts.model.table.FaderInsertPatchTableModel;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.controller.LayerSubLayerWidthInterface;
import com.welvevia.consolepc.io.controller.PatchableDestinationController;
import com.welvevia.consolepc.io.dialog.LayerSelectDialog;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class FaderInsertPatchController implements PatchableDestinationController, Cleaner, CEventListener, LayerSubLayerWidthInterface {
    private FaderInsertPatchModel faderInsertModel;
    private FaderInsertPatchTableModel faderInsertPatchTableModel;
    private InsertPatchPanelController controller;

    public FaderInsertPatchTableModel getFaderInsertPatchTableModel() {
        return faderInsertPatchTableModel;
    }

    public FaderInsertPatchController(InsertPatchPanelController insertController) {
        this.controller = insertController;
        setupModels();
    }

    /**
     * The table model is given the data model built just before it, so the data model must exist
     * first.
     */
    private void setupModels() {
        faderInsertModel = new FaderInsertPatchModel();
        faderInsertPatchTableModel = new FaderInsertPatchTableModel(faderInsertModel);
        faderInsertPatchTableModel.setController(this);
    }

    @Override
    public void activate() {
        faderInsertModel.activate();
        faderInsertModel.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        faderInsertModel.cleanup();
        faderInsertModel.removeListener(this);

    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // When the model has no display, no filter is copied and no faders update fires, but the
        // destination reselect request below still goes out.
        FaderInsertPatchViewDisplay display = faderInsertModel.getDisplay();
        if (display != null) {
            controller.setBLayerOff(display.isBOff());
            controller.setBussWidth(display.getChannel());
            controller.setSubLayer(display.getSublayer());
            controller.setPathFilter(display.getPath());
            controller.setLayer(display.getLayer());

            // Fired only after all five filter values have been set, so listeners see them
            // together.
            controller.fireControllerEvent(InsertPatchPanelController.FADERS_UPDATE);
        }
        controller.getInsertPatchingShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST);
    }

    public void layerAction(JPanel view, JLabel destinationsLabel) {
        FaderInsertPatchViewDisplay display = faderInsertModel.getDisplay();
        // The dialog starts on the current display's layer, so the display must not be null here.
        LayerSelectDialog layerSelect = new LayerSelectDialog(JOptionPane.getFrameForComponent(view), "Select Faders", true, display.getLayer());

        GuiUtils.setComponentSize(layerSelect, 500, 400);
        layerSelect.setLocationRelativeTo(destinationsLabel);
        layerSelect.setVisible(true);

        // The dialog's result is used as an index into LayerNumber.values(), so it must be a valid
        // ordinal.
        controller.changeLayerAction(DeskConstants.LayerNumber.values()[layerSelect.getLayer()]);
    }


    /**
     * Returns true as soon as any cell in the cross product of selected rows and selected columns
     * holds a patch; for example, rows {2,3} with column {1} test (2,1) and then (3,1). An
     * exception during the scan is logged and the answer is false.
     */
    public boolean hasSelectionContainsPatches(JTable table) {
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        try {
            for (int row : selectedRows) {
                for (int col : selectedColumns) {
                    if (faderInsertPatchTableModel.hasSelectionContainsPatches(row, col)) {
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches", e);
        }
        return false;
    }

    @Override
    public boolean isSelectionContainsUnMovablePatches(JTable table) {
        // Fader destinations never report unmovable patches.
        return false;
    }

    @Override
    public boolean isDestinationAllowed(JTable table) {
        return true;
    }

    @Override
    public void setDefaultSubLayerAndWidth(int layerNo) {
        // Zero and out-of-range numbers leave the layer unchanged; with layerNo 0, only the path,
        // sublayer and width filters are reset.
        if (layerNo > 0 && layerNo < DeskConstants.LayerNumber.values().length) {
            controller.setLayer(DeskConstants.LayerNumber.values()[layerNo]);
        }
        controller.setPathFilter(DeskConstants.PathFilter.ALL);
        controller.setSubLayer(DeskConstants.SublayerFilterTypes.ALL_SUBLAYERS);
        controller.chWidthAction(DeskConstants.ChannelFilterTypes.ALL_CHANNELS);
    }

    @Override
    public void prepareReselectPatchingShortcut() {
        // Only marks the destination side as pending; the replay happens when the next model event
        // reaches eventGenerated and calls fireReselectEvent.
        controller.getInsertPatchingShortcutController().firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST);
    }

    @Override
    public DeskConstants.ChannelFilterTypes getBussWidth() {
        return controller.getBussWidth();
    }

    @Override
    public DeskConstants.SublayerFilterTypes getSubLayer() {
        return controller.getSubLayer();
    }

    @Override
    public DeskConstants.LayerNumber getLayer() {
        return controller.getLayer();
    }
}
