package com.welvevia.consolepc.Memory.cue.view.common;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * A panel filled with a vertical gradient from one colour at the top to another at the bottom,
 * as table headers are (used for the corner beside a header).
 */
public class StyleGradientPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Color top;
    private final Color bottom;

    public StyleGradientPanel(Color top, Color bottom) {
        this.top = top;
        this.bottom = bottom;
        setOpaque(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setPaint(new GradientPaint(0, 0, top, 0, Math.max(1, getHeight()), bottom));
            g2.fillRect(0, 0, getWidth(), getHeight());
        } finally {
            g2.dispose();
        }
    }
}
