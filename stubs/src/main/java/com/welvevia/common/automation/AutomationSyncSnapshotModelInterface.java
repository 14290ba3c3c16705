/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.automation;

/**
 * The console's automation sync snapshot state, as a controller reads it.
 */
public interface AutomationSyncSnapshotModelInterface {

    /**
     * True while an initial sync or a path map change is running on the console.
     */
    boolean isAutomationSyncSnapshotStarted();
}
