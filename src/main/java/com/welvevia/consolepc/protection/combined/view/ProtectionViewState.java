/*
 * Lists the cards of the protection view; each value holds the CardLayout key for its card and the
 * title shown in the dialog while that card is visible.
 */
package com.welvevia.consolepc.protection.combined.view;

public enum ProtectionViewState {
    /**
     * Each state name must be unique, because the names are card keys. The two combined states
     * have different names but share the same title.
     */
    PENDING("PENDING", "Ports in use by others"),
    INPUT_PROTECTION("INPUT_PROTECTION", "Input Sharing"),
    OUTPUT_PROTECTION("OUTPUT_PROTECTION", "Output Protection"),
    COMBINED_VIEW_INPUT("COMBINED_VIEW_INPUTS", "Input Sharing & Output Protection"),
    COMBINED_VIEW_OUTPUT("COMBINED_VIEW_OUTPUTS", "Input Sharing & Output Protection");

    private String stateName;
    private String dialogTitle;

    ProtectionViewState(String stateString, String dialogTitle) {
        this.stateName = stateString;
        this.dialogTitle = dialogTitle;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDialogTitleText() {
        return dialogTitle;
    }
}
