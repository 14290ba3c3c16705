/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.welvevia.patch.PatchSource;

/**
 * Identifies one port of the console's network: the hardware id of the unit that owns it and the
 * port's id on that unit. Sent as two UINT32 values, hardware id first. The "no port" value has
 * hardware id 0xFFFFFFFF and port id 0xFFF.
 */
public class RemotePortID extends ADVData implements PatchSource, Comparable<RemotePortID> {

    /** Hardware id of the "no port" value. */
    public static final long NO_HARDWARE_ID = 0xFFFF_FFFFL;

    /** Port id of the "no port" value. */
    public static final long NO_PORT_ID = 0xFFFL;

    private final long hardwareId;
    private final long portId;

    /**
     * Makes the "no port" value when {@code noPort} is true, else the port 0 of hardware 0.
     */
    public RemotePortID(boolean noPort) {
        this(noPort ? NO_HARDWARE_ID : 0L, noPort ? NO_PORT_ID : 0L);
    }

    public RemotePortID(long hardwareId, long portId) {
        this.hardwareId = hardwareId & 0xFFFF_FFFFL;
        this.portId = portId & 0xFFFF_FFFFL;
    }

    /** Copies the ids of another port. */
    public RemotePortID(RemotePortID other) {
        this(other.hardwareId, other.portId);
    }

    /** Reads hardware id and port id, as {@link #write} writes them. */
    public RemotePortID(InputStream in) throws IOException {
        this(dataIn(in).readInt(), dataIn(in).readInt());
    }

    public long getHardwareId() {
        return hardwareId;
    }

    public long getPortId() {
        return portId;
    }

    /** The port's index on its unit (0-based). */
    public int getPortIndex() {
        return (int) (portId & NO_PORT_ID);
    }

    /** False for the "no port" value. */
    public boolean isValidPort() {
        return !(hardwareId == NO_HARDWARE_ID && portId == NO_PORT_ID);
    }

    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt((int) hardwareId);
        dataOut(out).writeInt((int) portId);
    }

    /** Orders by hardware id, then port id. */
    @Override
    public int compareTo(RemotePortID o) {
        int c = Long.compare(hardwareId, o.hardwareId);
        return c != 0 ? c : Long.compare(portId, o.portId);
    }

    /** Two ids are equal when hardware id and port id are; an alias does not count. */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RemotePortID)) {
            return false;
        }
        RemotePortID o = (RemotePortID) obj;
        return o.hardwareId == hardwareId && o.portId == portId;
    }

    @Override
    public int hashCode() {
        return (int) (hardwareId * 31 + portId);
    }

    @Override
    public String toString() {
        return Long.toHexString(hardwareId) + ":" + Long.toHexString(portId);
    }
}
