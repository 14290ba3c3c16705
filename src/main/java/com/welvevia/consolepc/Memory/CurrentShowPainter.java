package com.welvevia.consolepc.Memory;

import javax.swing.JPanel;

/**
 * The panel that shows the name of the current show; the page's subclass decides its look.
 */
public abstract class CurrentShowPainter extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Shows {@code showName}. */
    public abstract void setShowString(String showName);
}
