/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

/**
 * Marks a popup that is shown on the glass pane.
 */
public interface GlassPanePopup {
}
