/*
 * Holds the last automation transport enable value, which is false until setEnabled is first
 * called.
 */
package com.welvevia.consolepc.config.automation.model;

public class AutomationTransportEnableModel {
    private transient boolean isEnabled;

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
