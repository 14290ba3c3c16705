/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One selection that a patching shortcut from the surface asks the console PC to show: the path,
 * the port, the layer and sub-layer, input 1 or 2, the insert and the leg. Bytes: path, port,
 * layer (UINT16), sub-layer (UINT8), input 1 or 2 (UINT8), insert index (UINT32), leg (UINT16).
 */
public class PatchingShortcutSelectStructure extends ADVData {

    private final PathId pathId;
    private final RemotePortID remotePortID;
    private final int selectedLayer;
    private final int subLayer;
    private final short input1Or2;
    private final long insertIndex;
    private final int legIndex;

    public PatchingShortcutSelectStructure(PathId pathId, RemotePortID remotePortID, int selectedLayer,
            int subLayer, short input1Or2, long insertIndex, int legIndex) {
        this.pathId = pathId == null ? new PathId() : pathId;
        this.remotePortID = remotePortID;
        this.selectedLayer = selectedLayer;
        this.subLayer = subLayer;
        this.input1Or2 = input1Or2;
        this.insertIndex = insertIndex;
        this.legIndex = legIndex;
    }

    public PathId getPathId() {
        return pathId;
    }

    public RemotePortID getRemotePortID() {
        return remotePortID;
    }

    public int getSelectedLayer() {
        return selectedLayer;
    }

    public int getSubLayer() {
        return subLayer;
    }

    /** 0 for input 1, 1 for input 2. */
    public short getInput1Or2() {
        return input1Or2;
    }

    public long getInsertIndex() {
        return insertIndex;
    }

    public int getLegIndex() {
        return legIndex;
    }

    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        pathId.write(data);
        remotePortID.write(data);
        data.writeShort(selectedLayer);
        data.writeByte(subLayer);
        data.writeByte(input1Or2);
        data.writeInt((int) insertIndex);
        data.writeShort(legIndex);
    }
}
