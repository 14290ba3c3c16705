/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

/**
 * The border of a compass popup: a rounded body with an arrow on one side (none for a null arrow
 * type), an optional drop shadow, and colours by Style. It paints the popup's background as well.
 */
public class PopupBorder extends AbstractBorder {

    /**
     * The colour schemes.
     */
    public enum Style {
        /** Light body, grey outline. */
        STANDARD(new Color(0xF0, 0xF0, 0xF0), new Color(0x80, 0x80, 0x80)),
        /** Dark body, black outline. */
        BLACK(new Color(0x2A, 0x2A, 0x2A), Color.BLACK),
        /** Dark translucent body for short messages. */
        TOOLTIP(new Color(0x20, 0x20, 0x20, 0xE0), new Color(0x10, 0x10, 0x10));

        private final Color fill;
        private final Color outline;

        private Style(Color fill, Color outline) {
            this.fill = fill;
            this.outline = outline;
        }

        public Color getFill() {
            return fill;
        }

        public Color getOutline() {
            return outline;
        }
    }

    static final int ARROW_LENGTH = 12;
    static final int ARROW_HALF_WIDTH = 10;
    private static final int PAD = 4;
    private static final int SHADOW = 4;
    private static final int ARC = 12;

    private final ArrowType arrowType;
    private final double weight;
    private Style style = Style.STANDARD;
    private boolean showShadow = true;
    private boolean opaqueBody = true;

    /**
     * @param arrowType the side with the arrow, null for none
     * @param weight    where the arrow sits along that side, from -1 (top or left end) through 0
     *                  (middle) to 1 (bottom or right end)
     */
    public PopupBorder(ArrowType arrowType, double weight) {
        this.arrowType = arrowType;
        this.weight = Math.max(-1d, Math.min(1d, weight));
    }

    public void setStyle(Style style) {
        this.style = style == null ? Style.STANDARD : style;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Whether the body is filled (otherwise only the outline and arrow are drawn).
     */
    public void setOpaqueBody(boolean opaqueBody) {
        this.opaqueBody = opaqueBody;
    }

    public ArrowType getArrowType() {
        return arrowType;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        int shadow = showShadow ? SHADOW : 0;
        insets.top = PAD + (arrowType == ArrowType.NORTH ? ARROW_LENGTH : 0);
        insets.left = PAD + (arrowType == ArrowType.WEST ? ARROW_LENGTH : 0);
        insets.bottom = PAD + shadow + (arrowType == ArrowType.SOUTH ? ARROW_LENGTH : 0);
        insets.right = PAD + shadow;
        return insets;
    }

    /**
     * The arrow tip, relative to the popup's top left corner, for a popup of the given size.
     */
    public Point getArrowTip(int width, int height) {
        int shadow = showShadow ? SHADOW : 0;
        if (arrowType == null) {
            return new Point(width / 2, 0);
        }
        switch (arrowType) {
            case WEST: {
                int bodyHeight = height - shadow;
                return new Point(0, along(bodyHeight));
            }
            case SOUTH: {
                int bodyWidth = width - shadow;
                return new Point(along(bodyWidth), height - shadow - 1);
            }
            case NORTH:
            default: {
                int bodyWidth = width - shadow;
                return new Point(along(bodyWidth), 0);
            }
        }
    }

    private int along(int length) {
        int margin = ARC / 2 + ARROW_HALF_WIDTH;
        int half = Math.max(0, length / 2 - margin);
        return length / 2 + (int) Math.round(weight * half);
    }

    /**
     * Moves where, the point that the arrow is to touch, to the top left corner at which the popup
     * must be placed for its arrow tip to land there.
     */
    public void translateForCompass(Point where, Component popup) {
        Point tip = getArrowTip(popup.getWidth(), popup.getHeight());
        where.translate(-tip.x, -tip.y);
    }

    private Area bodyShape(int x, int y, int width, int height) {
        int shadow = showShadow ? SHADOW : 0;
        int bx = x + (arrowType == ArrowType.WEST ? ARROW_LENGTH : 0);
        int by = y + (arrowType == ArrowType.NORTH ? ARROW_LENGTH : 0);
        int bw = width - shadow - (arrowType == ArrowType.WEST ? ARROW_LENGTH : 0) - 1;
        int bh = height - shadow - (arrowType == ArrowType.NORTH || arrowType == ArrowType.SOUTH ? ARROW_LENGTH : 0) - 1;
        Area area = new Area(new RoundRectangle2D.Float(bx, by, Math.max(1, bw), Math.max(1, bh), ARC, ARC));
        if (arrowType != null) {
            Point tip = getArrowTip(width, height);
            tip.translate(x, y);
            Polygon arrow = new Polygon();
            switch (arrowType) {
                case WEST:
                    arrow.addPoint(tip.x, tip.y);
                    arrow.addPoint(bx + 1, tip.y - ARROW_HALF_WIDTH);
                    arrow.addPoint(bx + 1, tip.y + ARROW_HALF_WIDTH);
                    break;
                case SOUTH:
                    arrow.addPoint(tip.x, tip.y);
                    arrow.addPoint(tip.x - ARROW_HALF_WIDTH, by + bh - 1);
                    arrow.addPoint(tip.x + ARROW_HALF_WIDTH, by + bh - 1);
                    break;
                case NORTH:
                default:
                    arrow.addPoint(tip.x, tip.y);
                    arrow.addPoint(tip.x - ARROW_HALF_WIDTH, by + 1);
                    arrow.addPoint(tip.x + ARROW_HALF_WIDTH, by + 1);
                    break;
            }
            area.add(new Area(arrow));
        }
        return area;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Area body = bodyShape(x, y, width, height);
            if (showShadow) {
                Graphics2D s = (Graphics2D) g2.create();
                s.translate(SHADOW, SHADOW);
                s.setColor(ColourPalette.DEFAULT_BACKGROUND_TRANSPARENT_BLACK);
                s.fill(body);
                s.dispose();
            }
            if (opaqueBody) {
                g2.setColor(style.getFill());
                g2.fill(body);
            }
            g2.setColor(style.getOutline());
            g2.setStroke(new BasicStroke(1f));
            g2.draw(body);
        } finally {
            g2.dispose();
        }
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
