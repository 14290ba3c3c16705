/*
 * Outlines a group of stacked rows as one box: each row's border holds its GroupRowTableEnum
 * position and draws only the lines belonging to that position. Insets come from the wrapped
 * delegate border, and rows outside any group paint the delegate instead. paintBorder sets black,
 * a 1.2 stroke and antialiasing, then hands off to drawOverBorder, which subclasses override to
 * change the shape.
 */
package com.welvevia.consolepc.portalias.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.Border;

public class GroupLineborder implements Border {

    /**
     * Supplies the insets for every position and the painting for rows not in a group.
     */
    private Border delegateBorder;
    private GroupRowTableEnum groupRowEnum;

    public GroupLineborder(Border delegateBorder, GroupRowTableEnum groupRowEnum) {
        this.delegateBorder = delegateBorder;
        this.groupRowEnum = groupRowEnum;
    }

    public GroupRowTableEnum getGroupRowTableEnum() {
        return groupRowEnum;
    }

    /**
     * Insets always come from the delegate, so a row keeps the same spacing whether or not it is
     * grouped.
     */
    public Insets getBorderInsets(Component c) {
        return delegateBorder.getBorderInsets(c);
    }

    /**
     * Only thin lines are drawn, so the area underneath can show through.
     */
    public boolean isBorderOpaque() {
        return false;
    }

    /**
     * Only the colour is put back afterwards; the stroke, antialiasing hint and any clip set in
     * drawOverBorder stay on g.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(Color.black);
        Graphics2D g2 = (Graphics2D) g;
        g2.setStroke(new BasicStroke(1.2F));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        drawOverBorder(c, g2, x, y, width, height);
        g.setColor(oldColor);
    }

    protected void drawOverBorder(Component c, Graphics2D g, int x, int y, int width, int height) {
        switch (getGroupRowTableEnum()) {
            // A group of one row gets a top line, a right side line and a bottom line.
            case ALL:
                //draw top line
                g.drawLine(x, y, width, y);
                //draw side line
                g.drawLine(x + width - 1, y, x + width - 1, y + height);
                //draw bottom line
                g.drawLine(x, y + height - 1, width, y + height - 1);
                break;
            case FIRST:
                //draw top line
                g.setClip(x, y, width, height + 1);
                g.drawLine(x, y, width, y);
                //draw side line
                g.drawLine(x + width - 1, y, x + width - 1, y + height);
                break;
            // The last row closes the box with the side line and the bottom line.
            case LAST:
                //draw side line
                g.drawLine(x + width - 1, y, x + width - 1, y + height);
                //draw bottom line
                g.drawLine(x, y + height - 1, width, y + height - 1);
                break;
            // Middle positions draw a single line each: the top, the bottom or the side.
            case TOP_MIDDLE:
                g.setClip(x, y, width, height + 1);
                //draw top line
                g.drawLine(x, y, width, y);
                break;
            case BOTTOM_MIDDLE:
                g.setClip(x, y, width, height + 1);
                //draw bottom line
                g.drawLine(x, y + height - 1, width, y + height - 1);
                break;
            case END_MIDDLE:
                g.setClip(x, y, width, height + 1);
                //draw side line
                g.drawLine(x + width - 1, y, x + width - 1, y + height);
                break;
            // Rows outside any group get the delegate's ordinary border.
            case NOT_IN_GROUP:
            case NONE:
                delegateBorder.paintBorder(c, g, x, y, width, height);
                break;
        }
    }
}
