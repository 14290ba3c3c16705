/*
 * Drives the destination table while it shows insert returns. An InsertInfoModel tracks the
 * available insert lists and the selected one, an InsertReturnModel holds the returns of the
 * displayed list, and an InsertReturnTableModel presents them to the table. When the insert-list
 * model reports a list, the returns for that list are requested, the panel's label is updated, and
 * the panel's shortcut controller is asked to reselect on the DEST side. The class also opens the
 * list-choice dialog and answers the panel's checks on whether the current selection may be
 * patched.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.consolepc.inserts.dialog.InsertSrcListSelectionDialog;
import com.welvevia.consolepc.inserts.model.data.InsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.model.data.InsertReturnModel;
import com.welvevia.consolepc.io.model.table.InsSendReturnRow;
import com.welvevia.consolepc.io.model.table.InsertReturnTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class InsertReturnController extends AbstractDestinationController {
    private static final DeskConstants.IOView VIEW = DeskConstants.IOView.Mono;
    /**
     * Installed into the destination table by activateInTable.
     */
    private InsertReturnTableModel insReturnTableModel;
    private InsertReturnModel insReturnModel;
    private InsertInfoModel insertReturnInfo;
    private CEventListener insertReturnInfoListener;
    /**
     * Created by layerAction and read again by changeInsertList.
     */
    private InsertSrcListSelectionDialog insertReturnDialog;
    private InputPatchPanelController controller;

    public InsertReturnTableModel getTableModel() {
        return insReturnTableModel;
    }

    public InsertReturnController(InputPatchPanelController controller) {
        this.controller = controller;
        setupModels();
        createListeners();
    }


    private void setupModels() {
        insReturnModel = new InsertReturnModel();
        insertReturnInfo = new InsertInfoModel();

        insReturnTableModel = new InsertReturnTableModel(insReturnModel);
        insReturnTableModel.setController(this);

        // VIEW is fixed to Mono, so isStereo is always false here.
        boolean isStereo = VIEW.equals(DeskConstants.IOView.Stereo);
        insReturnTableModel.setStereo(isStereo);
    }

    private void createListeners() {
        insertReturnInfoListener = new CEventListener() {

            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // Every event other than LISTS_CHANGED is treated as a list report whose closure
                // is an ADVInsertListType.
                if (!InsertListHandler.LISTS_CHANGED.equals(eventType)) {
                    ADVInsertListType ADVInsertListType = (ADVInsertListType) closure;
                    // The list is resolved to its index in the insert-list model, and the returns
                    // for that index are requested.
                    insReturnModel.requestDisplay(insertReturnInfo.getIndex(ADVInsertListType));
                    updateInsertReturnsListLabel(ADVInsertListType.getListName());
                    // Uses the table model's connected column as the reselect column. This has an
                    // effect only if a DEST prepare came first.
                    controller.getPatchShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.DEST, insReturnTableModel.getConnectedPatchColumn());

                }else if(InsertListHandler.LISTS_CHANGED.equals(eventType)
                        && insertReturnInfo.getCurrentList() != null
                        && insertReturnInfo.findList(insertReturnInfo.getCurrentList().getName()) == null){
                    // handle list lists_changed if the current list no longer exists in the insertlisthandler, selectfirstlist
                    insertReturnInfo.selectFirstList();
                }
            }

        };
    }


    @Override
    public void activate() {
        insReturnModel.activate();
        insertReturnInfo.activate();
        // Listening starts after the insert-list model is activated. cleanup cleans the model up
        // before removing the listener.
        insertReturnInfo.addWorkerListener(insertReturnInfoListener);
    }

    @Override
    public void cleanup() {
        insReturnModel.cleanup();
        insertReturnInfo.cleanup();
        insertReturnInfo.removeListener(insertReturnInfoListener);
    }

    /**
     * The dialog is kept in a field. After setVisible returns, the label is read from the list the
     * dialog reports as selected.
     */
    public void layerAction(JPanel view, Component relativeTo) {
        insertReturnDialog = new InsertSrcListSelectionDialog(
                JOptionPane.getFrameForComponent(view),
                "Select Insert List",
                true,
                insertReturnInfo,
                insertReturnInfo.getSelectedList()
        );

        // Fixed dialog size of 500 by 700.
        GuiUtils.setComponentSize(insertReturnDialog, 500, 700);
        insertReturnDialog.setLocationRelativeTo(relativeTo);
        insertReturnDialog.setVisible(true);
        updateInsertReturnsListLabel(insertReturnDialog.getSelectedList().getListName());
    }

    @Override
    public void activateInTable(JTable destTable) {
        destTable.setModel(insReturnTableModel);
    }

    @Override
    public boolean hasSelectionContainsPatches(JTable table) {
        // Returns true at the first selected row and column pair the table model reports as
        // holding patches. An empty selection gives false.
        int[] selectedRows = table.getSelectedRows();
        int[] selectedColumns = table.getSelectedColumns();
        try {
            for (int selectedRow : selectedRows) {
                for (int selectedColumn : selectedColumns) {
                    if (insReturnTableModel.hasSelectionContainsPatches(selectedRow, selectedColumn)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.CONSOLE_IO, "Error in hasSelectionContainsPatches", e);
            return false;
        }
    }


    private void updateInsertReturnsListLabel(String listName) {
        controller.insertReturnsListUpdated(listName);
    }

    @Override
    public boolean isSelectionContainsUnMovablePatches(JTable table) {
        return isSelectionContainsUnMovablePatches(table, insReturnTableModel);
    }

    public ADVInsertListType getInsertList() {
        return insertReturnInfo.getSelectedList();
    }

    /**
     * Reads the label from the dialog created by layerAction, so layerAction must have run at
     * least once before this is called.
     */
    public void changeInsertList(int listIndex) {
        insertReturnInfo.selectList(insertReturnInfo.getListName(listIndex));
        updateInsertReturnsListLabel(insertReturnDialog.getSelectedList().getListName());
    }

    public InputPatchPanelController getInputPatchPanelController() {
        return controller;
    }

    @Override
    public boolean isDestinationAllowed(JTable table) {
        // Allowed only if at least one selected row has an entry and no entry's insert ID reaches
        // the insert count. For example, with 8 inserts an entry with ID 8 rejects the whole
        // selection, while rows without an entry are skipped.
        boolean ret = false;
        for (int rowIndex : table.getSelectedRows()) {
            InsSendReturnRow insSendReturnRow = insReturnTableModel.getRowColEntry(rowIndex, InsSendReturnRow.InsReturnCols.LBL.ordinal(), 0);
            InsertSendReturnPatchTableEntry entry = (InsertSendReturnPatchTableEntry) insSendReturnRow.getLHSEntry();
            if (entry != null) {
                if (entry.getInsertID() >= AudioPackDisplayModel.getInstance().getNumInserts()) {

                    // any row beyond the available inserts rejects the whole selection
                    return false;
                }
                ret = true;
            }
        }
        return ret;
    }
}
