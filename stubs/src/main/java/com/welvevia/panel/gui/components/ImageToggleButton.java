/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JToggleButton;

/**
 * A toggle button drawn as one of two pictures: off or on.
 */
public class ImageToggleButton extends JToggleButton {

    private final BufferedImage offImage;
    private final BufferedImage onImage;

    public ImageToggleButton(BufferedImage offImage, BufferedImage onImage) {
        this.offImage = offImage;
        this.onImage = onImage;
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setOpaque(false);
        BufferedImage size = offImage != null ? offImage : onImage;
        if (size != null) {
            setPreferredSize(new Dimension(size.getWidth(), size.getHeight()));
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        BufferedImage image = isSelected() ? onImage : offImage;
        if (image != null) {
            g.drawImage(image, (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2, null);
        } else {
            super.paintComponent(g);
        }
    }
}
