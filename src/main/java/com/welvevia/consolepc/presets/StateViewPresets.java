/*
 * Screen listing the presets of one folder. Showing it reads the folder chosen in the folders
 * state, filters the presets model by that folder's id, shows its label as title and saves the id.
 * Cancel goes back to the folder list and drops the filter.
 */
package com.welvevia.consolepc.presets;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.presets.bean.FolderEntity;

class StateViewPresets extends PresetsViewState {

    public StateViewPresets(PresetsPanelController presetsPanelController) {
        super(presetsPanelController);
    }

    @Override
    protected void showAction() {
        presetsPanelController.getFoldersPresetsTable().getSelectionModel().setValueIsAdjusting(true);
        try {
            // With no folder selected, getId throws; the catch logs it and the table keeps its
            // previous model.
            FolderEntity selectedFolder = presetsPanelController.getState().getSelectedPresetFolder();
            long selectedFolderId = selectedFolder.getId();
            // The filter is set before the model is attached, so the table never shows unfiltered
            // rows.
            presetsPanelController.getPresetsTableModel().setSelectedFolderId(selectedFolderId);
            presetsPanelController.getState().setNavigationBarTitle(selectedFolder.getLabel());
            presetsPanelController.getFoldersPresetsTable().setModel(presetsPanelController.getPresetsTableModel());
            presetsPanelController.fireControllerEvent(PresetsPanelControllerInterface.TOGGLE_PRESETS_SCREEN_STATE);
            // Saves the folder id so it can be restored later.
            presetsPanelController.setLastSelectedFolder(selectedFolderId);
        } catch (Exception e) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
        } finally {
            presetsPanelController.getFoldersPresetsTable().getSelectionModel().setValueIsAdjusting(false);
        }
    }

    @Override
    protected void changedSelectionAction() {
    }

    @Override
    protected void cancelAction() {
        // Switching back first lets the folders view replace the model before the filter is
        // dropped.
        presetsPanelController.changeCurrentState(presetsPanelController.getViewFoldersState());
        presetsPanelController.getPresetsTableModel().clearSelectedFolderId();
    }

    @Override
    protected void confirmAction(Object param) {
    }

    @Override
    protected ViewAction getViewAction() {
        return ViewAction.ViewPresets;
    }
}
