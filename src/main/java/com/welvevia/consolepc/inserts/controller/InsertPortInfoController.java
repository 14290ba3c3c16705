/*
 * Drives the insert source list shown in the insert patch panel. The data model holds the
 * available insert lists and which one is selected. On every model event, the table model is
 * refilled from the selected list, and a current list that no longer exists falls back to the
 * first list. The panel controller is then told to refresh its inserts view and patch buttons.
 * Selected-list and list-content changes also trigger a source-side shortcut reselect.
 */
package com.welvevia.consolepc.inserts.controller;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.inserts.InsertPatchPanelController;
import com.welvevia.consolepc.inserts.dialog.InsertSrcListSelectionDialog;
import com.welvevia.consolepc.inserts.model.data.InsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.consolepc.inserts.model.table.InsertPortTableModel;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InsertPortInfoController implements Cleaner, CEventListener {
    private InsertInfoModel insertInfoModel;
    private InsertPortTableModel insertTableModel;
    private InsertPatchPanelController controller;
    private InsertSrcListSelectionDialog selectListDialog;


    public InsertPortTableModel getInsertTableModel() {
        return insertTableModel;
    }

    public InsertPortInfoController(InsertPatchPanelController insertController) {
        this.controller = insertController;
        setupModels();
    }

    private void setupModels() {
        insertInfoModel = new InsertInfoModel("Insert");
        insertTableModel = new InsertPortTableModel();
        insertTableModel.setController(this);

    }

    @Override
    public void activate() {
        // Listening before the model subscribes, so lists that arrive at once are not missed
        insertInfoModel.addEDTListener(this);
        insertInfoModel.activate();
    }

    @Override
    public void cleanup() {
        // Cleans up the model before removing this listener, the reverse of the order used in
        // activate.
        insertInfoModel.cleanup();
        insertInfoModel.removeListener(this);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Every event, of any type, refills the table from the selected list and its index.
        ADVInsertListType list = insertInfoModel.getSelectedList();
        insertTableModel.updateEntities(list, getInputListIndex());
        if (InsertListHandler.LISTS_CHANGED.equals(eventType)) {
            // After a list change, if the current list's name is no longer found, the selection
            // moves to the first list.
            if (insertInfoModel.findList(insertInfoModel.getCurrentList().getName()) == null) {
                insertInfoModel.selectFirstList();
            }
        }
        if (eventType == InsertListHandler.SELECTED_LIST_CHANGED || eventType == InsertListHandler.LIST_CONTENTS_CHANGED) {
            // Only these two event types replay the source shortcut selection, and the replay
            // still needs an earlier prepare from firePatchingShortcutReselectEvent.
            controller.getInsertPatchingShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC);
        }
        updateInsertSendsListLabel();
    }


    private void updateInsertSendsListLabel() {
        controller.fireControllerEvent(InsertPatchPanelController.INSERTS_UPDATE);
        controller.enablePatchButtons();
    }

    public String getInputListName() {
        return insertInfoModel.getSelectedList().getListName();
    }

    public int getInputListIndex() {
        return insertInfoModel.getSelectedList().getListIndex();
    }

    public void filterSourcesAction(JPanel view) {
        // A new dialog is built on each call, bound to the model and starting on the currently
        // selected list.
        selectListDialog = new InsertSrcListSelectionDialog(JOptionPane.getFrameForComponent(view), "Select List", true, insertInfoModel, insertInfoModel.getSelectedList());

        GuiUtils.setComponentSize(selectListDialog, InsertSrcListSelectionDialog.INSERT_DIALOG_WIDTH, InsertSrcListSelectionDialog.INSERT_DIALOG_HEIGHT);
        GuiUtils.centreComponent(JOptionPane.getFrameForComponent(view), selectListDialog);
        selectListDialog.setVisible(true);
    }

    public void changeInsertList(int listIndex) {
        // listIndex is a position in getLists(), and that list is then selected by its name; index
        // 2 selects whichever list sits third.
        String listName = insertInfoModel.getLists().get(listIndex).getName();
        insertInfoModel.selectList(listName);
    }

    public void firePatchingShortcutReselectEvent() {
        // Marks only the source side as pending; the replay runs on the next SELECTED_LIST_CHANGED
        // or LIST_CONTENTS_CHANGED event.
        controller.getInsertPatchingShortcutController().firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC);
    }
}
