/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.patch.PatchSource;
import com.welvevia.util.GPIOFunctions;

/**
 * One GPO function of a spill monitor panel switch, as offered for patching: a patch source for
 * a GPO port.
 */
public class GPOMonSpillPanelData implements PatchSource {

    private final GPIOFunctions.GPOFunctions gpoFunction;
    private final int monPanelNumber;
    private final String displayString;
    private final int switchNumber;

    public GPOMonSpillPanelData(GPIOFunctions.GPOFunctions gpoFunction, int monPanelNumber,
            String displayString, int switchNumber) {
        this.gpoFunction = gpoFunction;
        this.monPanelNumber = monPanelNumber;
        this.displayString = displayString;
        this.switchNumber = switchNumber;
    }

    public String getDisplayString() {
        return displayString;
    }

    /** The switch's function as a relay function: function, switch and panel. */
    FunctionID toFunctionID() {
        return new FunctionID(gpoFunction.ordinal(), switchNumber, monPanelNumber);
    }
}
