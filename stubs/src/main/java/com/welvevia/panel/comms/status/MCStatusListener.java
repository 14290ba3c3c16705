/*
 * Replaces the console maker's library interface of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.status;

/**
 * Listens to the panel's MCS status, through {@link MCStatusMonitor}.
 */
public interface MCStatusListener {

    void statusChanged(MCStatusEvent evt);
}
