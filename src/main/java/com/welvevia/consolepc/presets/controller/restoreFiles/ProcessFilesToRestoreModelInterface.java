/*
 * Declares the two event types a restore model fires and the lifecycle and listener calls that a
 * restore controller uses; each constant is its own DefaultEventType instance.
 */
package com.welvevia.consolepc.presets.controller.restoreFiles;

import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

public interface ProcessFilesToRestoreModelInterface {

    EventType RESTORE_ACK_EVENT = new DefaultEventType();

    EventType RESTORE_ERROR_EVENT = new DefaultEventType();

    void activate();

    void addWorkerListener(CEventListener listener);

    void removeListener(CEventListener listener);

    void cleanup();
}
