/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.ninepatch;

import com.threerings.media.image.NinePatch;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Paints a nine-patch picture (a .9.png: a picture with a one-pixel frame marking the parts that
 * stretch) over a rectangle. A picture without a valid frame is drawn stretched whole; no picture
 * draws nothing.
 */
final class NinePatchPainter {

    private final BufferedImage image;
    private final NinePatch ninePatch;

    NinePatchPainter(BufferedImage image) {
        this.image = image;
        NinePatch patch = null;
        if (image != null && image.getWidth() > 2 && image.getHeight() > 2) {
            try {
                patch = new NinePatch(image);
            } catch (RuntimeException e) {
                patch = null;
            }
        }
        this.ninePatch = patch;
    }

    void paint(Graphics2D g, int width, int height) {
        if (image == null || width <= 0 || height <= 0) {
            return;
        }
        if (ninePatch != null) {
            try {
                ninePatch.paint(g, new Rectangle(0, 0, width, height));
                return;
            } catch (RuntimeException e) {
                // fall through to a plain stretch
            }
        }
        g.drawImage(image, 0, 0, width, height, null);
    }
}
