/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

/**
 * A template (panel layout) selection from the MCS, handed to the DisplayEventListeners.
 */
public class TemplateSelectionEvent implements DisplayUpdateEvent {
}
