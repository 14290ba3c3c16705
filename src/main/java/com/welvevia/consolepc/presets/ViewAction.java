package com.welvevia.consolepc.presets;

/**
 * Different Actions for the Presets Panel mainly for the view
 */
public enum ViewAction {
    /**
     * The action is to view folders
     */
    ViewFolders,
    /**
     * The action is to view presets inside a folder
     */
    ViewPresets
}
