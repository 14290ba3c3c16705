/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A one-pixel horizontal line in a colour, as wide as the layout makes it.
 */
public class HorizontalLine extends JComponent {

    private final Color colour;

    public HorizontalLine(Color colour) {
        this.colour = colour;
        setPreferredSize(new Dimension(10, 1));
        setMinimumSize(new Dimension(1, 1));
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 1));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(colour);
        g.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
    }
}
