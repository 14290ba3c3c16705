/*
 * Draws a one-pixel black outline along the bottom, left and right edges of the panel, on top of
 * what the superclass paints. The top edge is left open.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class LayerHeaderPanel extends JPanel {

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // Uses width or height minus 1 so each line falls on the last pixel row or column. For a
        // 74-pixel-wide panel, the right line is at x 73.
        Line2D bottomLine = new Line2D.Double(new Point2D.Double(0,getHeight() - 1), new Point2D.Double(getWidth(), getHeight() - 1));
        Line2D leftLine = new Line2D.Double(new Point2D.Double(0,0), new Point2D.Double(0, getHeight()));
        Line2D rightLine = new Line2D.Double(new Point2D.Double(getWidth() - 1,0), new Point2D.Double(getWidth() - 1, getHeight()));

        g2.setPaint(Color.BLACK);
        g2.draw(bottomLine);
        g2.draw(leftLine);
        g2.draw(rightLine);
    }
}
