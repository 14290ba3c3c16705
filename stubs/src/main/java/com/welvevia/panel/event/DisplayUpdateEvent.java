/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * Marker for everything that goes through a message handler's display update queue: data changes,
 * memory command replies, template selections, listener registrations and the commands that the
 * MCS sends to the panel.
 */
public interface DisplayUpdateEvent {
}
