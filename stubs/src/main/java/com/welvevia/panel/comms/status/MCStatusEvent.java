/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.status;

import java.util.EventObject;

/**
 * Tells an {@link MCStatusListener} that the panel's MCS status has changed.
 */
public class MCStatusEvent extends EventObject {

    private final MCStatus status;

    public MCStatusEvent(Object source, MCStatus status) {
        super(source);
        this.status = status;
    }

    public MCStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "MCStatusEvent[" + status + "]";
    }
}
