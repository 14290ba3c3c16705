/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.RemotePortID;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Names one protected port change: the remote port and the index of the kind of change (the
 * action chosen for it). Ordered by port, then by change index. The change index can be changed,
 * which changes equality and order, so a key must not be changed while a sorted or hashed
 * collection holds it.
 */
public class ProtectionDataKey implements Comparable<ProtectionDataKey> {

    private final RemotePortID remotePortId;
    private Integer changeTypeIndex;

    public ProtectionDataKey(RemotePortID remotePortId, Integer changeTypeIndex) {
        this.remotePortId = remotePortId;
        this.changeTypeIndex = changeTypeIndex;
    }

    public RemotePortID getRemotePortId() {
        return remotePortId;
    }

    public Integer getChangeTypeIndex() {
        return changeTypeIndex;
    }

    public void setChangeTypeIndex(Integer changeTypeIndex) {
        this.changeTypeIndex = changeTypeIndex;
    }

    /**
     * Writes the port and then the change index (32 bits, -1 when there is none).
     */
    public void write(OutputStream out) throws IOException {
        remotePortId.write(out);
        DataOutputStream data = out instanceof DataOutputStream ? (DataOutputStream) out : new DataOutputStream(out);
        data.writeInt(changeTypeIndex == null ? -1 : changeTypeIndex);
    }

    @Override
    public int compareTo(ProtectionDataKey other) {
        int result = compare(remotePortId, other.remotePortId);
        if (result == 0) {
            result = compare(changeTypeIndex, other.changeTypeIndex);
        }
        return result;
    }

    private static <T extends Comparable<? super T>> int compare(T a, T b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return a.compareTo(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProtectionDataKey)) {
            return false;
        }
        ProtectionDataKey other = (ProtectionDataKey) obj;
        return (remotePortId == null ? other.remotePortId == null : remotePortId.equals(other.remotePortId))
                    && (changeTypeIndex == null ? other.changeTypeIndex == null : changeTypeIndex.equals(other.changeTypeIndex));
    }

    @Override
    public int hashCode() {
        return (remotePortId == null ? 0 : remotePortId.hashCode()) * 31 + (changeTypeIndex == null ? 0 : changeTypeIndex);
    }

    @Override
    public String toString() {
        return "ProtectionDataKey[" + remotePortId + ", change " + changeTypeIndex + "]";
    }
}
