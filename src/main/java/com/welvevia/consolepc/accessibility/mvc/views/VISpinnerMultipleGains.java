/*
 * Spinner that shows its name as a borderless titled caption and gives its text field the same
 * name. It also holds an only-increments flag for callers.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import javax.swing.BorderFactory;

public class VISpinnerMultipleGains extends VISpinner {
    private boolean onlyIncrementsMode;

    public VISpinnerMultipleGains() {
        setOpaque(true);
        // The empty name leaves the caption blank until setNameComponents is called again.
        setNameComponents("");
    }

    public void setNameComponents(String name) {
        setName(name);
        getTextFieldEditor().setName(name);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), name));
    }

    public boolean isOnlyIncrementsMode() {
        return onlyIncrementsMode;
    }

    public void setOnlyIncrementsMode(boolean onlyIncrementsMode) {
        this.onlyIncrementsMode = onlyIncrementsMode;
    }
}
