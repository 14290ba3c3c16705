/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.patch.LockState;
import com.welvevia.util.DeskConstants;

/**
 * What the console tells about one port of a port list: its id, names, number, type and style,
 * its status on the network and its lock. The subclasses add what each kind of port has.
 */
public class GenericPortDescriptor {

    private final RemotePortID portID;
    private final String portName;
    private final int portNumber;
    private final DeskConstants.IOTypeID portType;
    private final DeskConstants.IOStyleID ioStyle;
    private String aliasName = "";
    private String localName;
    private String remoteName;
    private String desc = "";
    private DestinationInformation.IOHydraStatus portStatus = DestinationInformation.IOHydraStatus.Online;
    private LockState lockstate = LockState.Unlocked;
    private RemotePortID portOtherLegId;

    public GenericPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle) {
        this.portID = portID;
        this.portName = portName == null ? "" : portName;
        this.portNumber = portNumber;
        this.portType = portType;
        this.ioStyle = ioStyle;
        this.localName = this.portName;
        this.remoteName = this.portName;
    }

    public RemotePortID getPortID() {
        return portID;
    }

    public String getPortName() {
        return portName;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public DeskConstants.IOTypeID getPortType() {
        return portType;
    }

    /** The label of the port's type, as the tables show it. */
    public String getPortTypeLabel() {
        return portType == null ? "" : portType.toString();
    }

    public DeskConstants.IOStyleID getIOStyle() {
        return ioStyle;
    }

    /** The alias the port is known by, "" when it has none. */
    public String getAliasName() {
        return aliasName;
    }

    public boolean isAliased() {
        return aliasName.length() > 0;
    }

    /** The name this console gives the port. */
    public String getLocalName() {
        return localName;
    }

    /** The name the port's owner gives it. */
    public String getRemoteName() {
        return remoteName;
    }

    public void setNames(String localName, String remoteName) {
        this.localName = localName == null ? "" : localName;
        this.remoteName = remoteName == null ? "" : remoteName;
    }

    /** The user's description of the port. */
    public String getDesc() {
        return desc;
    }

    /** The port's status, Online unless the console tells otherwise. */
    public DestinationInformation.IOHydraStatus getPortStatus() {
        return portStatus;
    }

    public boolean isOffline() {
        return portStatus == DestinationInformation.IOHydraStatus.Offline;
    }

    public boolean isAccessDenied() {
        return portStatus == DestinationInformation.IOHydraStatus.AccessDenied;
    }

    public boolean isUnsupportedSampleRate() {
        return portStatus == DestinationInformation.IOHydraStatus.UnsupportedSampleRate;
    }

    public LockState getLockstate() {
        return lockstate;
    }

    public void setLockstate(LockState lockstate) {
        this.lockstate = lockstate == null ? LockState.Unlocked : lockstate;
    }

    /** True when the port is one leg of a stereo pair. */
    public boolean hasPair() {
        return portOtherLegId != null;
    }

    /** The other leg of the stereo pair, null when the port is mono. */
    public RemotePortID getPortOtherLegId() {
        return portOtherLegId;
    }

    /**
     * The diagnostic text of a port on a fixed I/O unit: hardware id, type name and the 1-based
     * port index, e.g. "12 : Mic/Line : 3".
     */
    public String getDiagnosticString(String portTypeName) {
        return portID.getHardwareId() + " : " + portTypeName + " : " + (portID.getPortIndex() + 1);
    }

    /**
     * The diagnostic text of a port on a modular I/O unit, where the port index counts slots of
     * eight channels: hardware id, direction, slot and channel, e.g. "12 : IN : 2.3".
     */
    public String toModularDiagString(boolean input) {
        int index = portID.getPortIndex();
        return portID.getHardwareId() + " : " + (input ? "IN" : "OUT") + " : " + (index / 8 + 1) + "."
                + (index % 8 + 1);
    }

    @Override
    public String toString() {
        return portName;
    }
}
