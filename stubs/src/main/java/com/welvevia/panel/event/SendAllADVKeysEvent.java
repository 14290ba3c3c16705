/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * Queued request to send the MCS every registered ADV key.
 */
public class SendAllADVKeysEvent implements DisplayUpdateEvent {
}
