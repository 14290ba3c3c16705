/*
 * Drives the source table while it shows insert sends, the source-side counterpart of the
 * insert-return controller. An InsertInfoModel reports the chosen insert list, an InsertSendModel
 * is asked to display its sends, and an InsertSendTableModel, wrapped in a
 * ConnectedDestinationTableSelection, presents them. On a list report the panel's label is
 * updated. On LIST_CONTENTS_CHANGED, and only when the panel controller is an
 * InputPatchPanelController, a SRC reselect is requested. prepareReselectPatchingShortcut arms
 * that reselect under the same condition.
 */
package com.welvevia.consolepc.io.controller;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.consolepc.inserts.dialog.InsertSrcListSelectionDialog;
import com.welvevia.consolepc.inserts.model.data.InsertInfoModel;
import com.welvevia.consolepc.inserts.model.data.InsertListHandler;
import com.welvevia.consolepc.io.AbstractPatchPanelController;
import com.welvevia.consolepc.io.InputPatchPanelController;
import com.welvevia.consolepc.io.PatchShortcutSrcDestNavMap;
import com.welvevia.consolepc.io.model.data.InsertSendModel;
import com.welvevia.consolepc.io.model.table.InsertSendTableModel;
import com.welvevia.consolepc.io.selectors.ConnectedDestinationTableSelection;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

@SuppressWarnings ("ALL")
public class InsertSendController extends ConnectedDestinationController {
    private InsertSendModel insSendModel;
    private InsertInfoModel insertSendInfo;
    private InsertSendTableModel insSendTableModel;
    private CEventListener insertSendInfoListener;
    // Typed as the abstract panel controller, so the shortcut calls below first check whether it
    // is an InputPatchPanelController.
    private AbstractPatchPanelController controller;

    public InsertSendController(AbstractPatchPanelController controller) {
        this.controller = controller;
        insSendModel = new InsertSendModel();
        insertSendInfo = new InsertInfoModel();
        insSendTableModel = new InsertSendTableModel(insSendModel);
        insSendTableModel.setController(this);
        // The inherited selection helper works over the same table model that activateInTable
        // installs.
        tableSelection = new ConnectedDestinationTableSelection(insSendTableModel);
        createListeners();
    }

    private void createListeners() {
        insertSendInfoListener = new CEventListener() {

            @Override
            public void eventGenerated(EventType eventType, Object closure, Object source) {
                // Every event other than LISTS_CHANGED is treated as a list report whose closure
                // is an ADVInsertListType.
                if (!InsertListHandler.LISTS_CHANGED.equals(eventType)) {
                    ADVInsertListType ADVInsertListType = (ADVInsertListType) closure;
                    insSendModel.requestDisplay(insertSendInfo.getIndex(ADVInsertListType));
                    updateInsertSendsListLabel(ADVInsertListType.getListName());

                    // Unlike on the return side, a plain list report does not reselect. Only a
                    // change in the list's contents does, and only for the input panel.
                    if(InsertListHandler.LIST_CONTENTS_CHANGED.equals(eventType)
                            && controller instanceof InputPatchPanelController){
                        ((InputPatchPanelController) controller).getPatchShortcutController().fireReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC, insSendTableModel.getConnectedPatchColumn());
                    }
                }else if(InsertListHandler.LISTS_CHANGED.equals(eventType)
                        && insertSendInfo.getCurrentList() != null
                        && insertSendInfo.findList(insertSendInfo.getCurrentList().getName()) == null){
                    // handle list lists_changed if the current list no longer exists in the insertlisthandler, selectfirstlist
                    insertSendInfo.selectFirstList();
                }

            }

        };
    }


    @Override
    public void activate() {
        insSendModel.activate();
        insertSendInfo.activate();
        // Listening starts after the insert-list model is activated. cleanup reverses this,
        // removing the listener last.
        insertSendInfo.addWorkerListener(insertSendInfoListener);
    }

    @Override
    public void cleanup() {
        insSendModel.cleanup();
        insertSendInfo.cleanup();
        insertSendInfo.removeListener(insertSendInfoListener);
    }


    @Override
    public void activateInTable(JTable inputTable) {
        inputTable.setModel(insSendTableModel);
    }

    @Override
    public boolean isSourcePatchable(JTable inputTable) {
        return insSendTableModel.isSourcePatchable(inputTable.getSelectedRows(), inputTable.getSelectedColumns());
    }

    public void filterSourceAction(JPanel view) {
        // The dialog is local to this call, and its selected list is read once setVisible returns.
        InsertSrcListSelectionDialog insertSendListDialog = new InsertSrcListSelectionDialog(
                JOptionPane.getFrameForComponent(view),
                "Select List",
                true,
                insertSendInfo,
                insertSendInfo.getSelectedList()
        );

        GuiUtils.setComponentSize(insertSendListDialog, 500, 700);
        insertSendListDialog.setVisible(true);
        updateInsertSendsListLabel(insertSendListDialog.getSelectedList().getListName());
    }

    public void updateInsertSendsListLabel(String listName) {
            controller.insertSendsListUpdated(listName);
    }

    public String getListName(int index){
        return insertSendInfo.getListName(index);
    }

    public int getInsertListIndex() {
        // Reports the index stored on the selected list itself, not its position as looked up
        // through getIndex.
        return insertSendInfo.getSelectedList().getListIndex();
    }

    public InsertInfoModel getInfoModel() {
        return insertSendInfo;
    }

    // First step of the two-step SRC reselect, paired with the fireReselectEvent call in the
    // listener. For any other panel controller it does nothing.
    public void prepareReselectPatchingShortcut(){
        if(controller instanceof InputPatchPanelController) {
            ((InputPatchPanelController) controller).getPatchShortcutController().firePrepareReselectEvent(PatchShortcutSrcDestNavMap.PatchTypeSrcOrDest.SRC);
        }
    }
}
