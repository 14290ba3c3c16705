/*
 * Transparent panel that paints a rounded rectangle as its background: mid grey when marked
 * inaccessible and light grey otherwise. setInaccessible only stores the flag, so the new colour
 * appears at the next repaint.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.util.RendererHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

public class PathSectionPanel extends JPanel {
    private static final long serialVersionUID = -2486338480237175130L;
    public static final Color INACCESSIBLE_BG_COLOUR = new Color(0x919191);
    private static final Color PATH_SECTION_PANEL_BG_COLOUR = new Color(0xF1F1F1);
    private static final int CORNER_RADIUS = 15;
    private boolean inaccessible = false;

    /**
     * Not opaque, so the area outside the rounded rectangle shows the parent.
     */
    public PathSectionPanel() {
        setOpaque(false);
    }


    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(RendererHelper.AALIASON);

        final RoundRectangle2D r = new RoundRectangle2D.Double();
        // The rectangle is inset 8 pixels at the top and left, 5 at the right and 16 at the
        // bottom: on a 100 by 200 panel it runs from (8,8) and is 87 wide and 176 tall.
        r.setRoundRect(8, 8,
                getWidth() - 13,
                getHeight() - 24,
                CORNER_RADIUS,
                CORNER_RADIUS);
        if (inaccessible) {
            g2.setPaint(INACCESSIBLE_BG_COLOUR);
        }
        else {
            g2.setPaint(PATH_SECTION_PANEL_BG_COLOUR);
        }
        g2.fill(r);

        // Antialiasing goes back off because the same Graphics is used for the painting that
        // follows.
        g2.setRenderingHints(RendererHelper.AALIASOFF);
    }


    public void setInaccessible(boolean inaccessible){
        this.inaccessible = inaccessible;
    }
}
