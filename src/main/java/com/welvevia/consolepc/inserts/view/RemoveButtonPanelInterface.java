package com.welvevia.consolepc.inserts.view;

/**
 * Callbacks for the remove panel: one for removing, one for disposing a popup.
 */
public interface RemoveButtonPanelInterface {
    interface RemoveButtonPanelListener {
        void removeActionPerformed();
        void disposePopup();
    }
}
