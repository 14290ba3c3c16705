/*
 * Paints a hardware meter page as a dark fill with the meter's picture scaled into each slot, and
 * draws the grid as an outline of each slot. Slot rectangles come from the constraints for the
 * page's current size. Until setConstraints is called, the background is only the fill and the
 * grid draws nothing.
 */
package com.welvevia.consolepc.meters.swing.meterpanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.util.ImageMgr;

/**
 * Background of a page of a hardware meter (moving coil or PPM): the meter's picture drawn once
 * per slot on a dark ground; the grid outlines each slot.
 */
public class MCBackgroundRenderer implements BackgroundRenderer {

    private static final Color GROUND = new Color(24, 24, 24);
    private static final Color GRID = new Color(0, 200, 0);

    private final Image icon;
    private MeterPageConstraints constraints;

    /** @param iconUrl classpath path of the meter's picture */
    public MCBackgroundRenderer(String iconUrl) {
        this.icon = ImageMgr.getImage(iconUrl);
    }

    @Override
    public void paintBackground(Graphics2D g, int width, int height) {
        g.setColor(GROUND);
        g.fillRect(0, 0, width, height);
        if (constraints == null) {
            return;
        }
        // These are -1 while the image is not loaded yet, and the test below then skips drawing
        // it.
        int iw = icon.getWidth(null);
        int ih = icon.getHeight(null);
        for (MeterSlot slot : constraints.getSlots()) {
            Rectangle r = constraints.getBounds(slot, new Dimension(width, height));
            if (iw > 1 && ih > 1 && r.width > 0 && r.height > 0) {
                // The smaller ratio keeps the picture's proportions and fits it in the slot, then
                // it is centred: a 100x50 picture in a 200x200 slot scales by 2 to 200x100 and is
                // placed 50 down.
                double scale = Math.min((double) r.width / iw, (double) r.height / ih);
                int w = (int) (iw * scale);
                int h = (int) (ih * scale);
                g.drawImage(icon, r.x + (r.width - w) / 2, r.y + (r.height - h) / 2, w, h, null);
            }
        }
    }

    @Override
    public void paintGrid(Graphics2D g, int width, int height) {
        if (constraints == null) {
            return;
        }
        g.setColor(GRID);
        for (MeterSlot slot : constraints.getSlots()) {
            Rectangle r = constraints.getBounds(slot, new Dimension(width, height));
            // Subtracting 1 keeps the outline inside the slot, since drawRect covers one pixel
            // more than the width and height it is given.
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }

    @Override
    public void setConstraints(MeterPageConstraints constraints) {
        this.constraints = constraints;
    }
}
