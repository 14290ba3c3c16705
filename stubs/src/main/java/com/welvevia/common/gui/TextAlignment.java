/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Where a rendered text image goes inside a component: left (with a small inset) or centred, and
 * always centred vertically.
 */
public abstract class TextAlignment {

    private static final int LEFT_INSET = 6;

    public static final TextAlignment Left = new TextAlignment() {
        @Override
        protected int getX(int componentWidth, int imageWidth) {
            return LEFT_INSET;
        }
    };

    public static final TextAlignment Centre = new TextAlignment() {
        @Override
        protected int getX(int componentWidth, int imageWidth) {
            return (componentWidth - imageWidth) / 2;
        }
    };

    private TextAlignment() {
    }

    protected abstract int getX(int componentWidth, int imageWidth);

    /**
     * The top left corner at which to draw the image in the component.
     */
    public Point getPosition(JComponent component, BufferedImage image) {
        int x = getX(component.getWidth(), image.getWidth());
        int y = (component.getHeight() - image.getHeight()) / 2;
        return new Point(x, y);
    }
}
