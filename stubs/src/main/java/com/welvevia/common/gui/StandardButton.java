/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import com.welvevia.panel.gui.Side;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JButton;

/**
 * The panel's button: a rounded, shaded body with its text rendered in a TextStyle (white on blue
 * when selected), square on the sides where GuiUtils says it joins its neighbours, and a shadow
 * strip under it unless told otherwise. Disabled, it is drawn see-through by the ghost factor.
 */
public class StandardButton extends JButton {

    /**
     * Options of the look.
     */
    public enum Option {
        /** Draw the outline all round (otherwise the bottom edge is left to the shadow). */
        completeOutline,
        /** Leave no room under the body for the shadow. */
        noShadowSpace,
        /** Show the focus as a line under the text instead of nothing. */
        underlineFocus
    }

    private static final int ARC = 10;
    private static final int SHADOW_SPACE = 6;
    private static final Color OUTLINE = new Color(0x8C, 0x8C, 0x8C);
    private static final Color SHADOW = new Color(0, 0, 0, 40);
    private static final Color DEFAULT_BACKGROUND = new Color(0xE4, 0xE4, 0xE4);

    private final List<Option> options;
    private TextStyle normalTextStyle = TextStyle.BUTTON_TEXT_GREY_12_PC;
    private TextStyle selectedTextStyle = TextStyle.BUTTON_TEXT_WHITE_12;
    private TextAlignment textAlignment = TextAlignment.Centre;
    private float ghostFactor = 0.5f;

    public StandardButton() {
        this("");
    }

    public StandardButton(String text) {
        this(text, new Option[0]);
    }

    public StandardButton(String text, Option... options) {
        super(text);
        this.options = Arrays.asList(options == null ? new Option[0] : options);
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setOpaque(false);
        setBackground(DEFAULT_BACKGROUND);
    }

    public boolean hasOption(Option option) {
        return options.contains(option);
    }

    public TextStyle getNormalTextStyle() {
        return normalTextStyle;
    }

    public void setNormalTextStyle(TextStyle normalTextStyle) {
        this.normalTextStyle = normalTextStyle;
        repaint();
    }

    public void setTextAlignment(TextAlignment textAlignment) {
        this.textAlignment = textAlignment;
        repaint();
    }

    /**
     * How opaque the button is drawn while disabled, from 0 (invisible) to 1.
     */
    public void setGhostFactor(float ghostFactor) {
        this.ghostFactor = Math.max(0f, Math.min(1f, ghostFactor));
        repaint();
    }

    @SuppressWarnings("unchecked")
    protected EnumSet<Side> getJoinedSides() {
        Object sides = getClientProperty(GuiUtils.BUTTON_SIDE_PROPERTY);
        return sides instanceof EnumSet ? (EnumSet<Side>) sides : EnumSet.noneOf(Side.class);
    }

    /**
     * The outline of the body: a rounded rectangle, square on the joined sides.
     */
    protected Shape getBodyShape(int width, int height) {
        EnumSet<Side> sides = getJoinedSides();
        Area area = new Area(new RoundRectangle2D.Float(0, 0, width - 1, height - 1, ARC, ARC));
        int half = ARC;
        if (sides.contains(Side.TOP)) {
            area.add(new Area(new Rectangle2D.Float(0, 0, width - 1, half)));
        }
        if (sides.contains(Side.BOTTOM)) {
            area.add(new Area(new Rectangle2D.Float(0, height - 1 - half, width - 1, half)));
        }
        if (sides.contains(Side.LEFT)) {
            area.add(new Area(new Rectangle2D.Float(0, 0, half, height - 1)));
        }
        if (sides.contains(Side.RIGHT)) {
            area.add(new Area(new Rectangle2D.Float(width - 1 - half, 0, half, height - 1)));
        }
        return area;
    }

    private int getShadowSpace() {
        if (hasOption(Option.noShadowSpace) || getJoinedSides().contains(Side.BOTTOM)) {
            return 0;
        }
        return SHADOW_SPACE;
    }

    /**
     * Public so that a renderer can paint a button into a table cell.
     */
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (!isEnabled()) {
                Composite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ghostFactor);
                g2.setComposite(c);
            }
            int shadow = getShadowSpace();
            int bodyHeight = getHeight() - shadow;
            if (shadow > 0) {
                g2.setColor(SHADOW);
                g2.translate(0, shadow / 2);
                g2.fill(getBodyShape(getWidth(), bodyHeight));
                g2.translate(0, -shadow / 2);
            }
            Shape body = getBodyShape(getWidth(), bodyHeight);
            boolean down = isSelected() || getModel().isPressed() && getModel().isArmed();
            Color base = down ? ColourPalette.SELECTED_BUTTON_BLUE : getBackground();
            g2.setPaint(new GradientPaint(0, 0, base.brighter(), 0, bodyHeight, base));
            g2.fill(body);
            g2.setColor(OUTLINE);
            if (hasOption(Option.completeOutline) || shadow == 0) {
                g2.draw(body);
            } else {
                // the bottom edge is left to the shadow
                Shape clip = g2.getClip();
                g2.clipRect(0, 0, getWidth(), bodyHeight - ARC / 2);
                g2.draw(body);
                g2.setClip(clip);
            }
            paintText(g2);
            if (hasOption(Option.underlineFocus) && isFocusOwner()) {
                g2.setColor(ColourPalette.SELECTED);
                g2.drawLine(ARC, bodyHeight - 4, getWidth() - ARC, bodyHeight - 4);
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * Draws the text, in the selected style when selected or pressed and the normal style
     * otherwise, placed by the text alignment.
     */
    protected void paintText(Graphics2D g2) {
        String text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        boolean down = isSelected() || getModel().isPressed() && getModel().isArmed();
        BufferedImage image = TextRenderHelper.renderText(text, down ? selectedTextStyle : normalTextStyle);
        Point p = textAlignment.getPosition(this, image);
        g2.drawImage(image, p.x, p.y - getShadowSpace() / 2, null);
    }
}
