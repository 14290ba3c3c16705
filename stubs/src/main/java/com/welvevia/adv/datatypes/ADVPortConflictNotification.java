/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The console's notifications about patch sets that may cause port conflicts, oldest first, until
 * the console PC clears them.
 */
public class ADVPortConflictNotification extends ADVData {

    /** One notification: the patch set and its stage. */
    public static class ConflictPair {

        private final long patchSet;
        private final PortConflictNotificationStatus status;

        public ConflictPair(long patchSet, PortConflictNotificationStatus status) {
            this.patchSet = patchSet;
            this.status = status;
        }

        public long getPatchSet() {
            return patchSet;
        }

        public PortConflictNotificationStatus getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return patchSet + " " + status;
        }
    }

    private final List<ConflictPair> conflictPairs;

    public ADVPortConflictNotification(List<ConflictPair> conflictPairs) {
        this.conflictPairs = new ArrayList<ConflictPair>(conflictPairs);
    }

    /** The notifications not yet cleared, oldest first; live. */
    public List<ConflictPair> getPortConflictNotificationStatus() {
        return conflictPairs;
    }

    /** Forgets the notifications received so far. */
    public void clearHistory() {
        conflictPairs.clear();
    }
}
