/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.GPIOFunctions;

/**
 * One GPI function of a spill monitor panel switch (its red or green LED), as offered for
 * patching.
 */
public class GPIMonSpillPanelData {

    private final GPIOFunctions.GPIFunctionID gpiFunctionID;
    private final int monPanelNumber;
    private final String displayString;
    private final int switchNumber;

    public GPIMonSpillPanelData(GPIOFunctions.GPIFunctionID gpiFunctionID, int monPanelNumber,
            String displayString, int switchNumber) {
        this.gpiFunctionID = gpiFunctionID;
        this.monPanelNumber = monPanelNumber;
        this.displayString = displayString;
        this.switchNumber = switchNumber;
    }

    public GPIOFunctions.GPIFunctionID getGpiFunctionID() {
        return gpiFunctionID;
    }

    public int getMonPanelNumber() {
        return monPanelNumber;
    }

    public String getDisplayString() {
        return displayString;
    }

    /** The 0-based switch of the panel. */
    public int getSwitchNumber() {
        return switchNumber;
    }
}
