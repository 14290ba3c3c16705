/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

/**
 * Something shown on the glass pane that can ask to be taken off it.
 */
public interface GlassPaneable {

    /**
     * True when it is to be removed from the glass pane rather than shown.
     */
    boolean isHidePopup();
}
