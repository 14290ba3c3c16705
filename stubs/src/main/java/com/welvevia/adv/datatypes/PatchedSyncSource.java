/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One entry of the console's sync priority list: the sync source patched there (its index and
 * description) and, for the entry the console is locked to, its lock status.
 */
public class PatchedSyncSource {

    private final int syncSourceIndex;
    private final String description;
    private String status = "";

    public PatchedSyncSource(int syncSourceIndex, String description) {
        this.syncSourceIndex = syncSourceIndex;
        this.description = description == null ? "" : description;
    }

    /** The index of the patched sync source; 0 is the internal clock. */
    public int getSyncSourceIndex() {
        return syncSourceIndex;
    }

    public String getDescription() {
        return description;
    }

    /** The lock status, "" when the console is not locked to this entry. */
    public String getLockStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? "" : status;
    }

    @Override
    public String toString() {
        return description;
    }
}
