/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.ninepatch;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

/**
 * A button drawn from a nine-patch picture, with its text rendered in a TextStyle (one style per
 * state: normal, selected or pressed, disabled). Disabled, the picture is drawn faded.
 */
public class NinePatchImageButton extends JButton {

    private static final float DISABLED_ALPHA = 0.5f;

    private final NinePatchPainter painter;
    private final TextStyle textStyle;

    public NinePatchImageButton(String text, BufferedImage image) {
        this(text, image, TextStyle.BUTTON_TEXT_GREY_12_PC);
    }

    public NinePatchImageButton(String text, BufferedImage image, TextStyle textStyle) {
        super(text);
        this.painter = new NinePatchPainter(image);
        this.textStyle = textStyle;
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
        setOpaque(false);
    }

    protected TextStyle getNormalStyle() {
        return textStyle;
    }

    /**
     * The normal style's font in white.
     */
    protected TextStyle getSelectedStyle() {
        return new TextStyle(textStyle.getFont(), Color.WHITE, textStyle.getShadow());
    }

    /**
     * The normal style's font in light grey.
     */
    protected TextStyle getDisabledStyle() {
        return new TextStyle(textStyle.getFont(), TextStyle.BUTTON_TEXT_LIGHT_GREY_10.getColour(), textStyle.getShadow());
    }

    /**
     * The text's distance from the left edge; a negative value centres it.
     */
    protected int getTextOffsetX() {
        return -1;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (!isEnabled()) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, DISABLED_ALPHA));
            }
            painter.paint(g2, getWidth(), getHeight());
            g2.setComposite(AlphaComposite.SrcOver);
            String text = getText();
            if (text != null && text.length() > 0) {
                TextStyle style;
                if (!isEnabled()) {
                    style = getDisabledStyle();
                } else if (isSelected() || getModel().isPressed() && getModel().isArmed()) {
                    style = getSelectedStyle();
                } else {
                    style = getNormalStyle();
                }
                BufferedImage image = TextRenderHelper.renderText(text, style);
                int x = getTextOffsetX() >= 0 ? getTextOffsetX() : (getWidth() - image.getWidth()) / 2;
                g2.drawImage(image, x, (getHeight() - image.getHeight()) / 2, null);
            }
        } finally {
            g2.dispose();
        }
    }
}
