/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * Queued request to remove every registered ADV key listener.
 */
public class RemoveAllADVKeysEvent implements DisplayUpdateEvent {
}
