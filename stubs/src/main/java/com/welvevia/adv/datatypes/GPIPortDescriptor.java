/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * A GPI (opto input) port: its present state and the functions patched to it.
 */
public class GPIPortDescriptor extends GenericPortDescriptor {

    private final List<FunctionEntry> functionList = new ArrayList<FunctionEntry>();
    private boolean mState;

    public GPIPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle) {
        super(portID, portName, portNumber, portType, ioStyle);
    }

    /** The functions patched to the port; live, empty when none. */
    public List<FunctionEntry> getFunctionList() {
        return functionList;
    }

    /** True when the input is on. */
    public boolean isMState() {
        return mState;
    }

    public void setMState(boolean mState) {
        this.mState = mState;
    }
}
