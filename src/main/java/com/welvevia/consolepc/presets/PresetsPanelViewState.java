/*
 * Read-only view of PresetsPanelControllerState for the presets panel UI. Each getter forwards to
 * the controller state at the moment it is called, so the view always sees the latest progress,
 * selection, button permissions and title.
 */
package com.welvevia.consolepc.presets;

public class PresetsPanelViewState {

    private PresetsPanelControllerState controllerState;

    public PresetsPanelViewState(PresetsPanelControllerState controllerState) {
        this.controllerState = controllerState;
    }

    public int getProgress() {
        return controllerState.getProgress();
    }

    public String getProgressMessage() {
        return controllerState.getProgressMessage();
    }

    /**
     * A null selected directory yields an empty string, so callers never get null.
     */
    public String getExternalDevicePath() {
        if(controllerState.getSelectedDir() != null) {
            return controllerState.getSelectedDir().getAbsolutePath();
        }
        return "";
    }

    public boolean isRestoreButtonAllowed() {
        return controllerState.isRestoreButtonAllowed();
    }

    public boolean isBackupButtonAllowed() {
        return controllerState.isBackupButtonAllowed();
    }

    /**
     * Asks the current state object rather than a stored flag, so the answer switches between
     * ViewFolders and ViewPresets whenever the controller changes state.
     */
    public ViewAction getActualFolderAction() {
        return controllerState.getCurrentState().getViewAction();
    }
    public String getNavigationBarTitle() {
        return controllerState.getNavigationBarTitle();
    }

    public boolean isValidPresetsSelected() {
        return controllerState.isValidPresetsSelected();
    }
}
