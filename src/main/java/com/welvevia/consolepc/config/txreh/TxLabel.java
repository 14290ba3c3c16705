/*
 * Draws a label whose content is a pre-rendered image icon of a title, with an optional subtitle
 * placed to its right, over a vertical gradient background. The constructor stores the styles,
 * text and colours, then builds the icon once through makeIcon. setText replaces that icon with
 * one rendered from only the new text. paintComponent fills the gradient and then paints the icon,
 * either centred or at a fixed left inset depending on the horizontal alignment.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class TxLabel extends JLabel {

    /**
     * Left offset in pixels for the icon when the alignment is anything other than CENTER.
     */
    private final static int LEFT_INSET = 10;
    private TextStyle textStyle = TextStyle.BODY_TEXT;
    private TextStyle substyle = TextStyle.BODY_TEXT;
    private final String title;
    private final String subtitle;

    private final Color topColor;
    private final Color botColor;

    TxLabel(String title, TextStyle style, String subtitle, TextStyle secondStyle, Color top, Color bot, int align) {        
        textStyle = style;
        substyle = secondStyle;
        setHorizontalAlignment(align);
        this.title = title;
        this.subtitle = subtitle;
        this.topColor = top;
        this.botColor = bot;
        setIcon(makeIcon());
        
        setOpaque(true);
    }

    public TxLabel(String title, TextStyle style, Color top, Color bot, int align) { 
        this(title, style, null, null, top, bot, align);      
    }

    // Renders the title and the optional subtitle side by side into a single icon
    private Icon makeIcon() {
        BufferedImage superimage = TextRenderHelper.renderText(title, textStyle);
        BufferedImage subimage;
        if (subtitle == null) {
            // A 1x1 transparent placeholder keeps the width and height arithmetic below the same
            // in both cases, so with no subtitle the combined icon is just one pixel wider than
            // the title.
            subimage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        } else {
            subimage = TextRenderHelper.renderText(subtitle, substyle);
        }
        BufferedImage image = new BufferedImage(superimage.getWidth() + subimage.getWidth(), Math.max(superimage.getHeight(), subimage.getHeight()), BufferedImage.TYPE_INT_ARGB);
        image.getGraphics().drawImage(superimage, 0, 0, null);
        image.getGraphics().drawImage(subimage, superimage.getWidth(), 0, null);
        return new ImageIcon(image);
    }

    @Override
    public void setText(String text) {
        setIcon(new ImageIcon(TextRenderHelper.renderText(text, textStyle)));
    }

    public String toString() {
        return this.getText();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D)g.create();
        // The gradient runs to twice the height, so the bottom edge only reaches the midpoint
        // blend; for a 40-pixel label the gradient ends at y=80.
        g2d.setPaint(new GradientPaint(0, 0, topColor, 0, getHeight() * 2, botColor));
        g2d.fillRect(0,0,getWidth(),getHeight());
        Icon icon = getIcon();
        int y = (getHeight() - icon.getIconHeight()) / 2;
        // For a 200-pixel-wide label and an 80-pixel icon, CENTER gives x=60, while LEFT or any
        // other alignment gives x=10.
        int x = getHorizontalAlignment() == JLabel.CENTER ? (getWidth() - icon.getIconWidth()) / 2 : LEFT_INSET;
        getIcon().paintIcon(this, g2d, x, y);
        g2d.dispose();
    }
}
