/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.automation;

import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

/**
 * The console's automation sync snapshot state, as a controller reads it.
 */
public interface AutomationSyncSnapshotModelInterface {

    /** Fired by the model when the snapshot state changes. */
    EventType AUTOMATION_SYNC_SNAPSHOT = new DefaultEventType();

    /**
     * True while an initial sync or a path map change is running on the console.
     */
    boolean isAutomationSyncSnapshotStarted();
}
