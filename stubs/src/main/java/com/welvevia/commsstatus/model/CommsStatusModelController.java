/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.commsstatus.model;

import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

/**
 * The state of the links to the console, and its changes as events: comms fine, the cable to the
 * console broken, the control processor failed, or the secondary MCS lost its link to the primary.
 * Each change of state fires the event of the new state.
 */
public class CommsStatusModelController extends SwingEventNotifier {

    public static final EventType COMMS_OK = new DefaultEventType("COMMS_OK");
    public static final EventType CABLE_ERROR = new DefaultEventType("CABLE_ERROR");
    public static final EventType CONTROL_PROCESSOR_ERROR = new DefaultEventType("CONTROL_PROCESSOR_ERROR");
    public static final EventType SECONDARY_MCS_PRIMARY_LINK_ERROR = new DefaultEventType("SECONDARY_MCS_PRIMARY_LINK_ERROR");

    private EventType status;

    /**
     * Records the state (one of the events above); a change fires its event.
     */
    public void setStatus(EventType newStatus) {
        synchronized (this) {
            if (newStatus == null || newStatus.equals(status)) {
                return;
            }
            status = newStatus;
        }
        fireEventChanged(newStatus);
    }
}
