/*
 * A label that paints light-grey diagonal stripes across its whole area and then draws its normal
 * label content on top of them.
 */
package com.welvevia.consolepc.buss;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class ProtectedWidthLabel extends JLabel
{
    public static final Color SLASH_COLOUR = new Color(0xC4C8CC);
    private static final int SLASH_WIDTH = 10;
    private static final int GAP_BETWEEN_SLASHES = 10;

    public ProtectedWidthLabel()
    {
    }

    public ProtectedWidthLabel(String text)
    {
        super(text);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2D = (Graphics2D)g;
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Stripes are 10 px wide and repeat every 20 px, with the bottom edge shifted 20 px left.
        // The loop runs while x - 20 < width, so a stripe whose top starts past the right edge
        // still fills the corner. Example: width 45 gives x = 0, 20, 40 and 60.
        for (int x = 0; x - SLASH_WIDTH * 2 < getWidth(); x += (SLASH_WIDTH * 2))
        {
            int x1 = x;
            int x2 = x + SLASH_WIDTH;

            g.setColor(SLASH_COLOUR);
            g.fillPolygon(new int[] {x1, x2, x2 - SLASH_WIDTH * 2, x1 - SLASH_WIDTH * 2},
                          new int[] {0, 0, getHeight(), getHeight()}, 4);
        }

        // Calling super last draws the text over the stripes rather than under them.
        super.paintComponent(g);
    }
}
