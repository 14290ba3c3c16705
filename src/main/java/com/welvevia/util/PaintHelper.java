package com.welvevia.util;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Painting helpers.
 */
public final class PaintHelper {

    private PaintHelper() {
    }

    /**
     * Draws {@code lines} in the box (x, y, width, height), each line centred across and the
     * block centred top to bottom.
     */
    public static void writeMultiLineCenteredText(String[] lines, Graphics2D g, int x, int y, int width, int height) {
        if (lines == null) {
            return;
        }
        FontMetrics fm = g.getFontMetrics();
        int lineHeight = fm.getHeight();
        int top = y + (height - lines.length * lineHeight) / 2 + fm.getAscent();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i] == null ? "" : lines[i];
            int lineWidth = fm.stringWidth(line);
            g.drawString(line, x + (width - lineWidth) / 2, top + i * lineHeight);
        }
    }
}
