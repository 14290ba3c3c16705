/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.patch.PatchSource;

/**
 * One insert of an insert list: its id and name, its place in a set of the list, whether it is
 * free to use, and the destinations its send feeds. An insert is a patch source for a path's
 * insert point.
 */
public class InsertListEntity extends SetListEntity implements PatchSource {

    private final int insertId;
    private final RemotePortID insertPort;
    private final String insertName;
    private final boolean available;
    private final ConnectedDestinations connectedDestinations;

    /**
     * @param insertPort the console's port of the insert, which is patched to a path's insert
     *        point
     */
    public InsertListEntity(int insertId, RemotePortID insertPort, String insertName, int insertSetId,
            int insertSetPos, boolean available, ConnectedDestinations connectedDestinations) {
        super(insertSetId, insertSetPos);
        this.insertId = insertId;
        this.insertPort = insertPort;
        this.insertName = insertName == null ? "" : insertName;
        this.available = available;
        this.connectedDestinations = connectedDestinations;
    }

    public int getInsertId() {
        return insertId;
    }

    /** The console's port of the insert, which is patched to a path's insert point. */
    public RemotePortID getInsertPort() {
        return insertPort;
    }

    public String getInsertName() {
        return insertName;
    }

    @Override
    public String getName() {
        return insertName;
    }

    public int getInsertSetId() {
        return getSetId();
    }

    public void setInsertSetId(int insertSetId) {
        setSetId(insertSetId);
    }

    public int getInsertSetPos() {
        return getSetPos();
    }

    public void setInsertSetPos(int insertSetPos) {
        setSetPos(insertSetPos);
    }

    /** True when the insert is not in use by a path. */
    public boolean isAvailable() {
        return available;
    }

    /** The destinations fed by the insert's send; may be null when none were sent. */
    public ConnectedDestinations getConnectedDestinations() {
        return connectedDestinations;
    }

    /** Entries are equal when they are for the same insert. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof InsertListEntity && ((InsertListEntity) obj).insertId == insertId;
    }

    @Override
    public int hashCode() {
        return insertId;
    }

    @Override
    public String toString() {
        return insertName;
    }
}
