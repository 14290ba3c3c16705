/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import javax.swing.JFrame;

/**
 * The main frame, for the older callers in this package's name; the frame is the one held by
 * com.welvevia.panel.ParentFrameHolder.
 */
public final class ParentFrameHolder {

    private static final ParentFrameHolder INSTANCE = new ParentFrameHolder();

    private ParentFrameHolder() {
    }

    public static ParentFrameHolder instance() {
        return INSTANCE;
    }

    public JFrame getMainFrame() {
        return com.welvevia.panel.ParentFrameHolder.instance().getMainFrame();
    }
}
