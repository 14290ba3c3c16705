/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.GPIOFunctions;

/**
 * One function patched to a GPI (opto) port: the function with its index and spill panel, or the
 * remote port patched to it (a GPI of another unit), with the channel-cut alias it came through.
 */
public class FunctionEntry {

    private final RemotePortID portID;
    private final GPIOFunctions.GPIFunctionID func;
    private final int functionIndex;
    private final int monSpillPanelNumber;
    private final String functionDescription;
    private final String channelCutAlias;

    /** An entry with no function and no port, for a port that has no functions. */
    public FunctionEntry() {
        this(new RemotePortID(true), GPIOFunctions.GPIFunctionID.NoFunctionID, 0, 0, "", "");
    }

    public FunctionEntry(RemotePortID portID, GPIOFunctions.GPIFunctionID func, int functionIndex,
            int monSpillPanelNumber, String functionDescription, String channelCutAlias) {
        this.portID = portID;
        this.func = func;
        this.functionIndex = functionIndex;
        this.monSpillPanelNumber = monSpillPanelNumber;
        this.functionDescription = functionDescription == null ? "" : functionDescription;
        this.channelCutAlias = channelCutAlias == null ? "" : channelCutAlias;
    }

    /** The remote port patched to the GPI, the "no port" id when a function is. */
    public RemotePortID getPortID() {
        return portID;
    }

    public GPIOFunctions.GPIFunctionID getFunc() {
        return func;
    }

    /** The function's 0-based index, e.g. which channel or switch. */
    public int getFunctionIndex() {
        return functionIndex;
    }

    public int getMonSpillPanelNumber() {
        return monSpillPanelNumber;
    }

    /** What the function acts on, e.g. the channel name of a channel cut. */
    public String getFunctionDescription() {
        return functionDescription;
    }

    /** The alias of a channel-cut source, "" when none. */
    public String getChannelCutAlias() {
        return channelCutAlias;
    }

    /** The function as a patch source: function number, index and spill panel. */
    public FunctionID getFunctionID() {
        return new FunctionID(func.ordinal(), functionIndex, monSpillPanelNumber);
    }
}
