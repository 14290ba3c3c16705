/*
 * One transparent slot component. It draws the assigned meter's legend and 1-based channel near
 * its bottom, and a double yellow outline while setSelected(true) is in force. It keeps the slot
 * and handle given at construction, and setSelected repaints at once.
 */
package com.welvevia.consolepc.meters.swing.meterpanel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.welvevia.consolepc.meters.domain.MeterHandle;
import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.util.RendererHelper;

/**
 * One slot of a meter page on the assign overlay: shows the meter assigned to it, if any, and
 * is outlined while selected.
 */
public class MeterHandlePanel extends JComponent {

    private static final long serialVersionUID = 1L;
    private static final Color SELECTED = new Color(255, 200, 0);
    private static final Color TEXT = Color.WHITE;

    private final transient MeterSlot meterSlot;
    private final transient MeterHandle handle;
    private boolean selected;

    public MeterHandlePanel(MeterSlot meterSlot, MeterHandle handle) {
        this.meterSlot = meterSlot;
        this.handle = handle;
        // Not opaque, so whatever lies beneath shows through around the label.
        setOpaque(false);
    }

    public MeterSlot getMeterSlot() {
        return meterSlot;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    /** The text shown for the assigned meter: its legend and 1-based channel. */
    public String getLabel() {
        if (handle == null || handle.getMeterSource() == null) {
            // An empty label means paintComponent draws no text.
            return "";
        }
        // The channel number is stored 0-based, so channel 0 shows as "<legend> 1".
        return handle.getMeterSource().getLegend() + " " + (handle.getMeterSource().getChannelNum() + 1);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy, so the hints and colours set here do not reach the caller's Graphics.
        // The finally block disposes it.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHints(RendererHelper.AALIASON);
            String label = getLabel();
            if (label.length() > 0) {
                g2.setColor(TEXT);
                FontMetrics fm = g2.getFontMetrics();
                // Centred horizontally but never less than 2 px from the left. The baseline sits 4
                // px plus the descent above the bottom edge.
                g2.drawString(label, Math.max(2, (getWidth() - fm.stringWidth(label)) / 2), getHeight() - fm.getDescent() - 4);
            }
            if (selected) {
                g2.setColor(SELECTED);
                // Two nested 1-px rectangles form a 2-px outline. drawRect covers width+1 pixels,
                // so w-3 from x=1 ends at w-2.
                g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
                g2.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
            }
        } finally {
            g2.dispose();
        }
    }
}
