/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One destination that a source port feeds: the destination port, its label, the path that owns
 * it (when it is a path input), who owns the port, and its status and lock.
 */
public class DestinationInformation {

    /**
     * Status of a port on the network: NotDefined when there is no port to tell about (e.g.
     * nothing patched), Online when it works, or what is wrong with it.
     */
    public enum IOHydraStatus {
        NotDefined, Online, Offline, AccessDenied, UnsupportedSampleRate
    }

    /** Where the destination port lives: in this console, on an external unit, a rack or an H2O unit. */
    public enum PortOwnerHelper {
        Internal, External, Rack, H2O;

        public boolean isOwnerInternal() {
            return this == Internal;
        }

        public boolean isOwnerExternal() {
            return this == External;
        }

        public boolean isOwnerRack() {
            return this == Rack;
        }

        public boolean isOwnerH2O() {
            return this == H2O;
        }
    }

    private final RemotePortID destPortId;
    private final String label;
    private final PathId pathId;
    private final PortOwnerHelper portOwnerHelper;
    private final IOHydraStatus status;
    private final boolean fixed;
    private final boolean locked;

    public DestinationInformation(RemotePortID destPortId, String label, PathId pathId,
            PortOwnerHelper portOwnerHelper, IOHydraStatus status, boolean fixed, boolean locked) {
        this.destPortId = destPortId;
        this.label = label == null ? "" : label;
        this.pathId = pathId == null ? new PathId() : pathId;
        this.portOwnerHelper = portOwnerHelper == null ? PortOwnerHelper.Internal : portOwnerHelper;
        this.status = status == null ? IOHydraStatus.Online : status;
        this.fixed = fixed;
        this.locked = locked;
    }

    public RemotePortID getDestPortId() {
        return destPortId;
    }

    public String getLabel() {
        return label;
    }

    /** The path whose input this destination is; the "no path" id when it is a plain port. */
    public PathId getPathId() {
        return pathId;
    }

    public PortOwnerHelper getPortOwnerHelper() {
        return portOwnerHelper;
    }

    public IOHydraStatus getStatus() {
        return status;
    }

    /** True when the patch is fixed by the console and can't be removed. */
    public boolean isFixed() {
        return fixed;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public String toString() {
        return label;
    }
}
