/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.ninepatch;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

/**
 * A label on a background drawn from a nine-patch picture, stretched to the label's size.
 */
public class NinePatchLabel extends JLabel {

    private NinePatchPainter background;

    public NinePatchLabel() {
        super();
        setOpaque(false);
    }

    public void setBackground9PatchImage(BufferedImage image) {
        background = new NinePatchPainter(image);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (background != null) {
            Graphics2D g2 = (Graphics2D) g.create();
            background.paint(g2, getWidth(), getHeight());
            g2.dispose();
        }
        super.paintComponent(g);
    }
}
