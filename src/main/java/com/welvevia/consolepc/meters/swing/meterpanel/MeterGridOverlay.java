/*
 * Numbers the slots of the current meter page, drawing a 1-based index centred in each slot on a
 * transparent panel. setMeterPage stores the page and repaints; paintComponent then works out each
 * slot's bounds from the page constraints and the panel's current size.
 */
package com.welvevia.consolepc.meters.swing.meterpanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterSlot;

/**
 * The overlay shown while the page layout is edited: the panel paints the grid beneath, and this
 * layer numbers each slot.
 */
public class MeterGridOverlay extends JPanel implements MeterPanelOverlay {

    private static final long serialVersionUID = 1L;

    private transient MeterPage page;

    public MeterGridOverlay() {
        setOpaque(false);
    }

    @Override
    public void setMeterPage(MeterPage page) {
        this.page = page;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // With no page or no constraints, only the superclass painting happens.
        if (page == null || page.getPageConstraints() == null) {
            return;
        }
        g.setColor(Color.LIGHT_GRAY);
        FontMetrics fm = g.getFontMetrics();
        int n = 1;
        for (MeterSlot slot : page.getPageConstraints().getSlots()) {
            // Bounds come from the current size at each paint, so the numbers follow a resize.
            Rectangle r = page.getPageConstraints().getBounds(slot, new Dimension(getWidth(), getHeight()));
            String s = Integer.toString(n++);
            // The text is centred in the slot. For a slot at x=0 with width 100 and text 10 wide,
            // it starts at 45. With height 40 and ascent 12, the baseline is y+26, which puts the
            // glyphs between y+14 and y+26.
            g.drawString(s, r.x + (r.width - fm.stringWidth(s)) / 2, r.y + (r.height + fm.getAscent()) / 2);
        }
    }
}
