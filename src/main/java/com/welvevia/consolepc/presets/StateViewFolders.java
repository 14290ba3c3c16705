/*
 * Folder-list screen of the presets panel. Showing it puts the folders model into the shared
 * table, sets the title and forgets the remembered folder. Picking exactly one folder stores it in
 * the controller state and switches to the presets state.
 */
package com.welvevia.consolepc.presets;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.presets.bean.FolderEntity;
import com.welvevia.util.table.TableUtils;

class StateViewFolders extends PresetsViewState {

    private static final String WELVEVIA_FOLDERS_TITLE = "Welvevia Folders";

    public StateViewFolders(PresetsPanelController presetsPanelController) {
        super(presetsPanelController);
    }

    protected void showAction() {
        // Selection events fired while the model is swapped are marked as adjusting; the finally
        // block clears the flag even when a step throws.
        presetsPanelController.getFoldersPresetsTable().getSelectionModel().setValueIsAdjusting(true);
        try {
        	presetsPanelController.getFoldersPresetsTable().setModel(presetsPanelController.getFoldersTableModel());
            presetsPanelController.getState().setNavigationBarTitle(WELVEVIA_FOLDERS_TITLE);
            presetsPanelController.fireControllerEvent(PresetsPanelControllerInterface.TOGGLE_PRESETS_SCREEN_STATE);
            // Clears the saved folder so the next start does not reopen one.
            presetsPanelController.clearLastSelectedFolder();
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        } finally {
            presetsPanelController.getFoldersPresetsTable().getSelectionModel().setValueIsAdjusting(false);
        }
    }

    protected void changedSelectionAction() {
        // The returned indexes are used directly against the folders table model.
        int[] rowsInModel = TableUtils.convertRowsToModel(presetsPanelController.getFoldersPresetsTable());
        // Zero or several selected rows do nothing; only a single row opens a folder.
        if(rowsInModel.length == 1) {
            FolderEntity selectedFolder = presetsPanelController.getFoldersTableModel().getFolderInRow(rowsInModel[0]);
            // Must be stored before the state change, because StateViewPresets.showAction reads it
            // immediately.
            presetsPanelController.getState().setSelectedPresetFolder(selectedFolder);
            presetsPanelController.changeCurrentState(presetsPanelController.getViewPresetsState());
        }
    }

    @Override
    protected void cancelAction() {
    }

    protected void confirmAction(Object param) {
    }

    @Override
    protected ViewAction getViewAction() {
        return ViewAction.ViewFolders;
    }
}
