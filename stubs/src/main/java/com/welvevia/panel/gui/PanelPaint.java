/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import com.welvevia.panel.ParentFrameHolder;

import javax.swing.JFrame;

/**
 * Says whether the panel's window is up, so that screens can be painted.
 */
public final class PanelPaint {

    private static final PanelPaint INSTANCE = new PanelPaint();

    private PanelPaint() {
    }

    public static PanelPaint getInstance() {
        return INSTANCE;
    }

    /**
     * True once the main frame is known and showing.
     */
    public boolean canPaint() {
        JFrame frame = ParentFrameHolder.instance().getMainFrame();
        return frame != null && frame.isShowing();
    }
}
