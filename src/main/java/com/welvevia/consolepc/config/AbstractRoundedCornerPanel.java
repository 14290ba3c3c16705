package com.welvevia.consolepc.config;

import javax.swing.JPanel;

/**
 * A settings panel that paints itself as a rounded box (in its own paintComponent). It is not
 * opaque, so the parent shows through outside the rounded corners.
 */
public abstract class AbstractRoundedCornerPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected AbstractRoundedCornerPanel() {
        setOpaque(false);
    }
}
