package com.welvevia.consolepc.gui.commonoption.gui.behaviours;

/**
 * Interface to handle apply and revert buttons
 */
public interface ApplyRevertBehaviour {
    /**
     * Called when the Apply button is clicked.
     */
    void apply();
    /**
     * Called when the Revert button is clicked.
     */
    void revert();
}
