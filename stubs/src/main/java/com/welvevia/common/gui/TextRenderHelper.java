/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders text in a TextStyle, either into a new transparent image sized to the text or onto a
 * given Graphics2D. In renderText a '\0' character starts a new line.
 */
public final class TextRenderHelper {

    private static final char LINE_BREAK = '\0';
    private static final String ELLIPSIS = "...";

    /** A scratch image, only for measuring text. */
    private static final BufferedImage MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

    private TextRenderHelper() {
    }

    /**
     * The text as an image, one line per '\0'-separated part.
     */
    public static BufferedImage renderText(String text, TextStyle style) {
        // no style yet (a JLabel subclass's setText called from the JLabel constructor): blank
        if (style == null) {
            return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
        return renderLines(split(text, false), style);
    }

    /**
     * As renderText(text, style); with breakOnNewLine each '\n' starts a new line as well.
     */
    public static BufferedImage renderText(String text, TextStyle style, boolean breakOnNewLine) {
        return renderLines(split(text, breakOnNewLine), style);
    }

    /**
     * As renderText(text, style), each line cut short with "..." so that the image is no wider
     * than maxWidth.
     */
    public static BufferedImage renderText(String text, TextStyle style, int maxWidth) {
        return renderTextInWidth(text, style, maxWidth);
    }

    /**
     * The text fitted into width: each line that does not fit is cut short and ends with "...".
     */
    public static BufferedImage renderTextInWidth(String text, TextStyle style, int width) {
        FontMetrics fm = metrics(style.getFont());
        List<String> lines = split(text, false);
        List<String> fitted = new ArrayList<String>(lines.size());
        for (String line : lines) {
            fitted.add(fit(line, fm, width));
        }
        return renderLines(fitted, style);
    }

    /**
     * The size of the image that renderText(text, style) would give.
     */
    public static Dimension getSize(String text, TextStyle style) {
        return measure(split(text, false), style);
    }

    /**
     * The size of the lines rendered one under the other.
     */
    public static Dimension getSize(String[] lines, TextStyle style) {
        List<String> all = new ArrayList<String>();
        for (String line : lines) {
            all.addAll(split(line, false));
        }
        if (all.isEmpty()) {
            all.add("");
        }
        return measure(all, style);
    }

    /**
     * Draws the lines left aligned at x, one under the other, the block centred vertically in
     * height.
     */
    public static void renderMultiLineString(String[] lines, TextStyle style, int height, int x, Graphics2D g) {
        FontMetrics fm = g.getFontMetrics(style.getFont());
        int lineHeight = fm.getHeight();
        int y = (height - lineHeight * lines.length) / 2 + fm.getAscent();
        for (String line : lines) {
            drawString(g, line, style, x, y);
            y += lineHeight;
        }
    }

    /**
     * Draws the lines one under the other, each centred horizontally in width and the block
     * centred vertically in height.
     */
    public static void renderMultiLineCenteredString(String[] lines, TextStyle style, int width, int height, Graphics2D g) {
        FontMetrics fm = g.getFontMetrics(style.getFont());
        int lineHeight = fm.getHeight();
        int y = (height - lineHeight * lines.length) / 2 + fm.getAscent();
        for (String line : lines) {
            int x = (width - fm.stringWidth(line)) / 2;
            drawString(g, line, style, x, y);
            y += lineHeight;
        }
    }

    private static List<String> split(String text, boolean breakOnNewLine) {
        List<String> lines = new ArrayList<String>();
        if (text == null) {
            lines.add("");
            return lines;
        }
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == LINE_BREAK || (breakOnNewLine && c == '\n')) {
                lines.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        lines.add(current.toString());
        return lines;
    }

    private static String fit(String line, FontMetrics fm, int width) {
        if (fm.stringWidth(line) <= width) {
            return line;
        }
        int end = line.length();
        while (end > 0 && fm.stringWidth(line.substring(0, end) + ELLIPSIS) > width) {
            end--;
        }
        return end == 0 ? "" : line.substring(0, end) + ELLIPSIS;
    }

    private static FontMetrics metrics(Font font) {
        Graphics2D g = MEASURE.createGraphics();
        try {
            return g.getFontMetrics(font);
        } finally {
            g.dispose();
        }
    }

    private static Dimension measure(List<String> lines, TextStyle style) {
        FontMetrics fm = metrics(style.getFont());
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
        }
        TextStyleShadow shadow = style.getShadow();
        int extraW = shadow.isNull() ? 0 : Math.abs(shadow.getDx());
        int extraH = shadow.isNull() ? 0 : Math.abs(shadow.getDy());
        return new Dimension(Math.max(1, width + extraW), Math.max(1, fm.getHeight() * lines.size() + extraH));
    }

    private static BufferedImage renderLines(List<String> lines, TextStyle style) {
        Dimension size = measure(lines, style);
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            FontMetrics fm = g.getFontMetrics(style.getFont());
            TextStyleShadow shadow = style.getShadow();
            // leave room for a shadow that is above or left of the text
            int x = shadow.isNull() ? 0 : Math.max(0, -shadow.getDx());
            int y = fm.getAscent() + (shadow.isNull() ? 0 : Math.max(0, -shadow.getDy()));
            for (String line : lines) {
                drawString(g, line, style, x, y);
                y += fm.getHeight();
            }
        } finally {
            g.dispose();
        }
        return image;
    }

    private static void drawString(Graphics2D g, String text, TextStyle style, int x, int y) {
        Font oldFont = g.getFont();
        Color oldColour = g.getColor();
        Object oldHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(style.getFont());
        TextStyleShadow shadow = style.getShadow();
        if (!shadow.isNull()) {
            g.setColor(shadow.getColour());
            g.drawString(text, x + shadow.getDx(), y + shadow.getDy());
        }
        g.setColor(style.getColour());
        g.drawString(text, x, y);
        g.setFont(oldFont);
        g.setColor(oldColour);
        if (oldHint != null) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldHint);
        }
    }
}
