/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayInputUnpatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCRelayUnPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchDestination;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GPIOFunctions;

/**
 * A GPO (relay output) port: the function that drives it, or the remote port (a GPI of another
 * unit) patched to it, its present state and operating mode. It builds its own patch commands.
 */
public class GPOPortDescriptor extends GenericPortDescriptor implements PatchDestination {

    /** How the relay follows its function. */
    public enum OperatingMode {
        Latched, Momentary
    }

    private final FunctionID functionID;
    private RemotePortID patchedPort = new RemotePortID(true);
    private boolean state;
    private OperatingMode operatingMode = OperatingMode.Latched;
    private String faderStartName = "";
    private String switchString = "";

    public GPOPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle, FunctionID functionID) {
        super(portID, portName, portNumber, portType, ioStyle);
        this.functionID = functionID;
    }

    /** The function driving the relay; callers change it in place before patching. */
    public FunctionID getFunctionID() {
        return functionID;
    }

    /** The function driving the relay, as the function number of {@link #getFunctionID()}. */
    public GPIOFunctions.GPOFunctions getFunction() {
        int function = functionID.getFunctionInt();
        GPIOFunctions.GPOFunctions[] all = GPIOFunctions.GPOFunctions.values();
        return function >= 0 && function < all.length ? all[function] : GPIOFunctions.GPOFunctions.NoGPOFunction;
    }

    public void setPatchedPort(RemotePortID patchedPort) {
        this.patchedPort = patchedPort == null ? new RemotePortID(true) : patchedPort;
    }

    /** True when the relay is closed. */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public OperatingMode getOperatingMode() {
        return operatingMode;
    }

    /** The fader whose start drives the relay, "" when not a fader start. */
    public String getFaderStartName() {
        return faderStartName;
    }

    /** The switch driving the relay, "" when not a switch. */
    public String getSwitchString() {
        return switchString;
    }

    public void setFunctionText(String faderStartName, String switchString) {
        this.faderStartName = faderStartName == null ? "" : faderStartName;
        this.switchString = switchString == null ? "" : switchString;
    }

    /**
     * A remote port is patched to the relay with the relay's function; a function (or a GPO function
     * picked from the functions table), or the switch of a spill monitor panel, is patched as the
     * relay's function; any other source patches the
     * relay's own function.
     */
    @Override
    public WriteableDeskCommand createPatchCommand(PatchSource source) {
        if (source instanceof RemotePortID) {
            return new MCRelayInputPatchCommand(getPortID(), (RemotePortID) source, getFunction());
        }
        if (source instanceof FunctionID) {
            return new MCRelayPatchCommand(getPortID(), (FunctionID) source);
        }
        if (source instanceof GPIOFunctions.GPOFunctions) {
            return new MCRelayPatchCommand(getPortID(), new FunctionID(((GPIOFunctions.GPOFunctions) source).ordinal(), 0, 0));
        }
        if (source instanceof GPOMonSpillPanelData) {
            return new MCRelayPatchCommand(getPortID(), ((GPOMonSpillPanelData) source).toFunctionID());
        }
        return new MCRelayPatchCommand(getPortID(), functionID);
    }

    /** Removes the patched remote port, or else the function. */
    @Override
    public WriteableDeskCommand createUnpatchCommand() {
        if (patchedPort.isValidPort()) {
            return new MCRelayInputUnpatchCommand(getPortID(), patchedPort, getFunction());
        }
        return new MCRelayUnPatchCommand(getPortID(), functionID);
    }

    /** The patched remote port, or else the function. */
    @Override
    public PatchSource fetchPatchedSource() {
        return patchedPort.isValidPort() ? patchedPort : functionID;
    }
}
