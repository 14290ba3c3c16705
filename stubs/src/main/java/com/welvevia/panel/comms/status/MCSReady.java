/*
 * Replaces the console maker's library interface of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.status;

/**
 * Told when the MCS reports that it is ready to receive messages (after it has started or
 * restarted).
 */
public interface MCSReady {

    void processMCSReady();
}
