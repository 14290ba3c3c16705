/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.patch.LockState;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.PatchTag;

/**
 * A destination port (an output of the console): adds the source patched to it (its id, names
 * and status), how the patch was made (tag, through an alias, by another console) and the
 * isolation of the port.
 */
public class DestinationPortDescriptor extends GenericPortDescriptor {

    private RemotePortID localPatchedPortId;
    private String localPatchedName = "";
    private String localPatchedaliasName = "";
    private String outputAliasPatchedName = "";
    private DestinationInformation.IOHydraStatus localPatchedPortStatus =
            DestinationInformation.IOHydraStatus.NotDefined;
    private PatchTag patchTag = PatchTag.NoPatch;
    private boolean hasAlias;
    private boolean patchedThroughAlias;
    private boolean offlineAlias;
    private boolean remotePatch;
    private boolean ioIsolated;
    private boolean memoryIsolated;

    public DestinationPortDescriptor(RemotePortID portID, String portName, int portNumber,
            DeskConstants.IOTypeID portType, DeskConstants.IOStyleID ioStyle) {
        super(portID, portName, portNumber, portType, ioStyle);
        this.localPatchedPortId = new RemotePortID(true);
    }

    /**
     * Sets the source patched to this port: its id, name, the alias it was patched by ("" when
     * none) and its status.
     */
    public void setLocalPatch(RemotePortID portId, String name, String aliasName,
            DestinationInformation.IOHydraStatus status, PatchTag tag) {
        this.localPatchedPortId = portId == null ? new RemotePortID(true) : portId;
        this.localPatchedName = name == null ? "" : name;
        this.localPatchedaliasName = aliasName == null ? "" : aliasName;
        this.localPatchedPortStatus = status == null ? DestinationInformation.IOHydraStatus.NotDefined : status;
        this.patchTag = tag == null ? PatchTag.NoPatch : tag;
    }

    /** The source patched to this port, the "no port" id when nothing is. */
    public RemotePortID getLocalPatchedPortId() {
        return localPatchedPortId;
    }

    /** The name of the patched source, "" when nothing is patched. */
    public String getLocalPatchedName() {
        return localPatchedName;
    }

    /** The alias through which the source was patched, "" when none. */
    public String getLocalPatchedaliasName() {
        return localPatchedaliasName;
    }

    /** True when the patched source is an alias. */
    public boolean isAlias() {
        return localPatchedaliasName.length() > 0;
    }

    public DestinationInformation.IOHydraStatus getLocalPatchedPortStatus() {
        return localPatchedPortStatus;
    }

    public boolean isLocalPatchedOffline() {
        return localPatchedPortStatus == DestinationInformation.IOHydraStatus.Offline;
    }

    public boolean isLocalPatchedAccessDenied() {
        return localPatchedPortStatus == DestinationInformation.IOHydraStatus.AccessDenied;
    }

    public boolean isLocalSampleRateWarning() {
        return localPatchedPortStatus == DestinationInformation.IOHydraStatus.UnsupportedSampleRate;
    }

    /** What kind of patch feeds the port (e.g. a memory patch); NoPatch when none. */
    public PatchTag getPatchTag() {
        return patchTag;
    }

    /** True when an output alias points at this port. */
    public boolean hasAlias() {
        return hasAlias;
    }

    /** The source patched to the port's output alias, "" when none. */
    public String getOutputAliasPatchedName() {
        return outputAliasPatchedName;
    }

    public boolean patchedThroughAlias() {
        return patchedThroughAlias;
    }

    public boolean isOfflineAlias() {
        return offlineAlias;
    }

    /** True when the patch was made by another console. */
    public boolean isRemotePatch() {
        return remotePatch;
    }

    public boolean isLocked() {
        return !LockState.Unlocked.equals(getLockstate());
    }

    /** True when the port is isolated from memory recall. */
    public boolean getIOIsolated() {
        return ioIsolated;
    }

    /** True when the path feeding the port is isolated from memory recall. */
    public boolean getMemoryIsolated() {
        return memoryIsolated;
    }

    public void setIsolated(boolean ioIsolated, boolean memoryIsolated) {
        this.ioIsolated = ioIsolated;
        this.memoryIsolated = memoryIsolated;
    }
}
