/*
 * Paints a label's plain text twice so it looks etched: first a translucent white copy one pixel
 * lower, then the text itself in the label's foreground colour, or grey while disabled.
 */
package com.welvevia.consolepc.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A heading label whose text looks etched into the panel: it is drawn a second time, one pixel
 * lower, in a light colour under the label's own colour.
 */
public class EtchedLabel extends JLabel {

    private static final long serialVersionUID = 1L;
    private static final Color HIGHLIGHT = new Color(255, 255, 255, 160);

    public EtchedLabel() {
        super();
    }

    @Override
    protected void paintComponent(Graphics g) {
        String text = getText();
        // Empty and HTML text go to the standard label painting, because this path draws only one
        // plain string.
        if (text == null || text.length() == 0 || text.startsWith("<html")) {
            super.paintComponent(g);
            return;
        }
        // A copy of the graphics, disposed in the finally block, keeps the hint, font and colour
        // changes from reaching the caller's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setFont(getFont());
            int ascent = g2.getFontMetrics().getAscent();
            int textWidth = g2.getFontMetrics().stringWidth(text);
            int x;
            switch (getHorizontalAlignment()) {
                case CENTER:
                    x = (getWidth() - textWidth) / 2;
                    break;
                case RIGHT:
                case TRAILING:
                    x = getWidth() - textWidth - getInsets().right;
                    break;
                default:
                    x = getInsets().left;
                    break;
            }
            // Centres the font's line height in the label and adds the ascent to get the baseline:
            // height 30, font height 16 and ascent 12 give y = 7 + 12 = 19.
            int y = (getHeight() - g2.getFontMetrics().getHeight()) / 2 + ascent;
            g2.setColor(HIGHLIGHT);
            g2.drawString(text, x, y + 1);
            g2.setColor(isEnabled() ? getForeground() : Color.GRAY);
            g2.drawString(text, x, y);
        } finally {
            g2.dispose();
        }
    }
}
