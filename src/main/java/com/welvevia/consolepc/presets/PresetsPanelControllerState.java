package com.welvevia.consolepc.presets;

import com.welvevia.presets.bean.FolderEntity;

import java.io.File;

/**
 * The Class PresetsPanelControllerState.
 */
public class PresetsPanelControllerState {

    /** The selected dir is the external location for backup. */
    private File selectedDir;
    private String navigationBarTitle;
    /**
     * Percentage passed through from the worker listeners; reset to 0 when progress is cleared.
     */
    private int progress;
    private String progressMessage;
    /**
     * One of the controller's two view states, folders or presets, set through changeCurrentState
     * before showAction runs.
     */
    private PresetsViewState currentState;
    private FolderEntity selectedPresetFolder;
    /**
     * Set from surface events; while true neither backup nor restore is allowed.
     */
    private boolean someSurfacePresetsScreensInActive;
    /**
     * Written on each selection change of the backed-up table; neither button check reads it.
     */
    private boolean validPresetsSelected;

    /**
     * Gets the progress
     *
     * @return the progress
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Gets the progress message
     *
     * @return the progress message
     */
    public String getProgressMessage() {
        return progressMessage;
    }

    /**
     * Sets the progress message
     *
     * @param progressMessage
     */
    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    /**
     * Checks if restore button is allowed
     *
     * @return if restore button is allowed
     */
    public boolean isRestoreButtonAllowed() {
        // Restore ignores the selected directory and the valid-selection flag; only inactive
        // surface presets screens block it.
        return !someSurfacePresetsScreensInActive;
    }

    /**
     * Checks if backup button is allowed
     *
     * @return if backup button is allowed
     */
    public boolean isBackupButtonAllowed() {
        // Backup also needs a directory, which need not exist here; existence is checked only when
        // backup is pressed.
        return selectedDir != null && !someSurfacePresetsScreensInActive;
    }

    /**
     * Gets the selected preset folder.
     *
     * @return the selected preset folder
     */
    public FolderEntity getSelectedPresetFolder() {
        return selectedPresetFolder;
    }

    /**
     * Sets the selected preset folder.
     *
     * @param selectedPresetFolder the new selected preset folder
     */
    public void setSelectedPresetFolder(FolderEntity selectedPresetFolder) {
        this.selectedPresetFolder = selectedPresetFolder;
    }

    /**
     * Gets the navigation bar title.
     *
     * @return the navigation bar title
     */
    public String getNavigationBarTitle() {
        return navigationBarTitle;
    }

    /**
     * Sets the navigation bar title.
     *
     * @param navigationBarTitle the new navigation bar title
     */
    public void setNavigationBarTitle(String navigationBarTitle) {
        this.navigationBarTitle = navigationBarTitle;
    }

    /**
     * Gets the current state.
     *
     * @return the current state
     */
    public PresetsViewState getCurrentState() {
        return currentState;
    }

    /**
     * Sets the current state.
     *
     * @param currentState the new current state
     */
    public void setCurrentState(PresetsViewState currentState) {
        this.currentState = currentState;
    }

    /**
     * Gets the selected dir.
     *
     * @return the selected dir
     */
    public File getSelectedDir() {
        return selectedDir;
    }

    /**
     * Sets the selected dir.
     *
     * @param selectedDir the new selected dir
     */
    public void setSelectedDir(File selectedDir) {
        this.selectedDir = selectedDir;
    }

    /**
     * Checks if is some surface presets screens in active.
     *
     * @return true, if is some surface presets screens in active
     */
    public boolean isSomeSurfacePresetsScreensInActive() {
        return someSurfacePresetsScreensInActive;
    }

    /**
     * Sets the some surface presets screens in active.
     *
     * @param someSurfacePresetsScreensInActive the new some surface presets screens in active
     */
    public void setSomeSurfacePresetsScreensInActive(boolean someSurfacePresetsScreensInActive) {
        this.someSurfacePresetsScreensInActive = someSurfacePresetsScreensInActive;
    }

    public boolean isValidPresetsSelected() {
        return validPresetsSelected;
    }

    public void setValidPresetsSelected(boolean validPresetsSelected) {
        this.validPresetsSelected = validPresetsSelected;
    }
}
