/*
 * Paints a header strip with a top-to-bottom gradient and a one-pixel black line along its bottom
 * row. While the highlighted flag is set, it uses a second pair of gradient colours.
 * setHighlighted stores the flag and repaints at once, so the change shows without waiting for
 * other updates.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class HeaderDarkPanel extends JPanel implements Highlightable {
    public static final Color HEADER_DARK_GRADIENT_START = new Color(0x717171);
    public static final Color HEADER_DARK_GRADIENT_END = new Color(0x4C4B4B);
    private static final Color HEADER_HIGHLIGHTED_GRADIENT_START = new Color(0x7594A7);
    private static final Color HEADER_HIGHLIGHTED_GRADIENT_END = new Color(0x526875);
    public static final Font HEADER_DARK_FONT = new  Font("Arial",Font.BOLD,12);

    private static final long serialVersionUID = 7119001194790809104L;

    private boolean highlighted = false;

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension dim = getSize();
        Graphics2D g2 = (Graphics2D) g;

        GradientPaint gradientP;
        // The gradient runs from y 0 to the component's height, so it spans the full strip
        // whatever its size.
        if (highlighted) {
            gradientP = new GradientPaint(0,0,HEADER_HIGHLIGHTED_GRADIENT_START, 0, (int)dim.getHeight(), HEADER_HIGHLIGHTED_GRADIENT_END);
        } else {
            gradientP = new GradientPaint(0,0,HEADER_DARK_GRADIENT_START, 0, (int)dim.getHeight(), HEADER_DARK_GRADIENT_END);
        }

        g2.setPaint(gradientP);
        // Fills the whole component area, covering whatever the superclass painted.
        g2.fill(new Rectangle(dim));

        // Uses height minus 1 because the last pixel row is at that index. For a 22-pixel header,
        // the line is drawn at y 21.
        Line2D bottomLine = new Line2D.Double(new Point2D.Double(0,getHeight() - 1), new Point2D.Double(getWidth(), getHeight() - 1));

        g2.setPaint(Color.BLACK);
        g2.draw(bottomLine);
    }

    public void setHighlighted(boolean selected) {
        highlighted = selected;
        // The repaint makes the new gradient show as soon as the flag changes.
        repaint();
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
