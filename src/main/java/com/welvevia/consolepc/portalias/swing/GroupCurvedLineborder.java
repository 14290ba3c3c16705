/*
 * Replaces the parent's straight group outline with one whose left end has rounded corners. The
 * parent's paintBorder sets colour, stroke and antialiasing before calling this method.
 * TOP_MIDDLE, BOTTOM_MIDDLE, NOT_IN_GROUP and NONE draw nothing here.
 */
package com.welvevia.consolepc.portalias.swing;

import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.border.Border;

public class GroupCurvedLineborder extends GroupLineborder {

    public GroupCurvedLineborder(Border delegateBorder, GroupRowTableEnum groupRowEnum) {
        super(delegateBorder, groupRowEnum);
    }

    @Override
    protected void drawOverBorder(Component c, Graphics2D g, int x, int y, int width, int height) {
        // The clip is one pixel wider and two taller than the area, so strokes on its last column
        // and rows are not cut off.
        g.setClip(x, y, width + 1, height + 2);
        // left edge of the group, drawn with rounded corners
        switch (getGroupRowTableEnum()) {
            case ALL:
                // Corner arcs sit in 13-pixel boxes; straight lines start at x 7 and the left line
                // spans y 6 to 17 to meet the arc ends near 6.5 and 16.5.
                g.drawArc(0, 0, 13, 13, 90, 90);
                g.drawLine(7, y, width, y);
                g.drawArc(0, 10, 13, 13, 180, 90);
                g.drawLine(7, y + height - 1, width, y + height - 1);
                g.drawLine(x, 6, x, 17);
                break;
            case FIRST:
                g.drawArc(0, 0, 13, 13, 90, 90);
                g.drawLine(7, y, width, y);
                g.drawLine(x, 6, x, y + height - 1);
                break;
            case LAST:
                g.drawArc(0, 10, 13, 13, 180, 90);
                g.drawLine(7, y + height - 1, width, y + height - 1);
                g.drawLine(x, y, x, 17);
                break;
            // Only the left side line is drawn for this position.
            case END_MIDDLE:
                g.drawLine(x, y, x, y + height);
                break;
        }
    }
}
