/*
 * Provides the destination-side table and port data for HPI ports in the input patch panel. The
 * constructor builds an HPIInfoModel and an HPITableModel that starts in Mono view, then adds a
 * listener that forwards model events to the panel controller's outputPortMsgEvent. activate and
 * cleanup attach and detach that listener. Selection queries scan the selected cells of a JTable
 * against the HPI table model.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.model.data.HPIInfoModel;
import com.welvevia.consolepc.io.model.data.PortInfoModel;
import com.welvevia.consolepc.io.model.table.AbstractPortTableModel;
import com.welvevia.consolepc.io.model.table.HPITableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.PatchTag;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.table.TableUtils;

import javax.swing.JTable;

public class HPIController extends DestinationPortInfoController {

    private final static DeskConstants.IOView IO_VIEW = DeskConstants.IOView.Mono;

    private PortInfoModel hpiInfoModel;
    /**
     * Created in the constructor, so it is already non-null when the inherited lazy
     * IsolatedLockedRowsDecider is first built from getTableModel.
     */
    private HPITableModel hpiTableModel;
    private CEventListener hpiInfoModelListener;

    private InputPatchPanelController controller;

    private PatchTag patchTag;

    public PortInfoModel getInfoModel() {
        return hpiInfoModel;
    }

    public HPITableModel getTableModel() {
        return hpiTableModel;
    }

    public HPIController(InputPatchPanelController controller, PatchTag patchTag, AbstractPortTableModel.SortOrder sortOrder){
        this.controller = controller;
        this.patchTag = patchTag;
        setupModels(sortOrder);
        createListeners();
    }

    private void setupModels(AbstractPortTableModel.SortOrder sortOrder) {
        hpiInfoModel = new HPIInfoModel();
        hpiTableModel = new HPITableModel(patchTag);
        hpiTableModel.setController(controller);
        hpiTableModel.setView(IO_VIEW);
        hpiTableModel.setSortOrder(sortOrder);
    }

    private void createListeners() {
        hpiInfoModelListener = new CEventListener() {
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // Forwards to outputPortMsgEvent, whereas the desk output and HPO controllers
                // forward to inputPortMsgEvent.
                controller.outputPortMsgEvent(eventType, closure, source);
            }
        };
    }


    public void activate() {
        hpiInfoModel.addWorkerListener(hpiInfoModelListener);
        hpiInfoModel.activate();
    }

    public void cleanup() {
        hpiInfoModel.cleanup();
        hpiInfoModel.removeListener(hpiInfoModelListener);

    }

    public void setPropertiesModel(int modelType, DeskConstants.IOView selectedView, String name) {
        // Applies the model type and view first, then records the owning desk name on the table
        // model.
        this.setPropertiesModel(modelType, selectedView);
        hpiTableModel.setOwnerDesk(name);
    }

    public void setPropertiesModel(int modelType, DeskConstants.IOView selectedView) {
        hpiTableModel.setModelType(modelType);
        hpiTableModel.setView(selectedView);
    }

    @Override
    public void activateInTable(JTable destTable) {
        destTable.setModel(hpiTableModel);
    }

    @Override
    public boolean hasSelectionContainsPatches(JTable table) {
        // View rows are converted to model rows so that sorting does not change which entries are
        // tested.
        final int[] selectedRowsForModel = TableUtils.convertRowsToModel(table);
        final int[] selectedColumns = table.getSelectedColumns();

        try {
            // Tests every selected row and column pair and stops at the first one that has
            // patches. An empty selection returns false. Any exception is logged and also gives
            // false.
            for (int selectedRow : selectedRowsForModel) {
                for (int selectedColumn : selectedColumns) {
                    if (hpiTableModel.hasSelectionContainsPatches(selectedRow, selectedColumn)) {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches", ex);
        }
        return false;
    }

    public boolean isSelectionContainsUnMovablePatches(JTable table) {
        return isSelectionContainsUnMovablePatches(table, hpiTableModel);
    }

    @Override
    public boolean isSelectionContainsUnLockedPatches(JTable table, boolean includeEmptyPatches) {
        // Uses the base class scan: true as soon as any selected cell in the HPI table model
        // reports an unlocked patch, and false on an empty selection or an exception.
        return isSelectionContainsUnLockedPatches(table, hpiTableModel, includeEmptyPatches);
    }



}
