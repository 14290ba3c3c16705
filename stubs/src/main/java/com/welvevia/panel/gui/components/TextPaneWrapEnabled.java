/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.components;

import javax.swing.JTextPane;

/**
 * A text pane that always wraps its text to its width (it never scrolls sideways).
 */
public class TextPaneWrapEnabled extends JTextPane {

    public TextPaneWrapEnabled() {
        super();
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }
}
