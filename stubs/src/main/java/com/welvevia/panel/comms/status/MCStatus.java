/*
 * Replaces the console maker's library enum of the same name; written from this project's callers.
 */
package com.welvevia.panel.comms.status;

/**
 * The state changes of this panel's membership of the MCS panel group.
 */
public enum MCStatus {
    /** The panel has joined the group: the MCS now serves its keys. */
    PANEL_JOINED,
    /** The panel has left the group (connection lost or closed). */
    PANEL_LEFT
}
