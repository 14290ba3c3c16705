/*
 * Footer button painted by hand: a vertical gradient background, then a centred icon near the top
 * and pre-rendered white label text lower down, both faded when the button is disabled.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;

import javax.swing.JButton;

public class StyleFooterBarButton extends JButton {
    final static int BUTTON_WIDTH = 90;
    final static int BUTTON_HEIGHT = StyleConstants.FOOTER_HEIGHT;
    final static int MARGIN = 2;
    
    final static Color SELECTED_TOP = new Color(0x7594A7);
    final static Color SELECTED_BOTTOM = new Color(0x526875);
    
    /**
     * Both gradients run from y 0 to the footer height of 50, so they match the button height set
     * in the constructor.
     */
    final static Paint SELECTED_PAINT = new GradientPaint(
            new Point(0, 0),
            SELECTED_TOP,
            new Point(0, StyleConstants.FOOTER_HEIGHT),
            SELECTED_BOTTOM);

    final static Paint DESELECTED_PAINT = new GradientPaint(
            new Point(0, 0),
            StyleConstants.HEADER_DARK_TOP,
            new Point(0, StyleConstants.FOOTER_HEIGHT),
            StyleConstants.HEADER_DARK_BOTTOM);

    Image text;
    Image icon;
    boolean isSelected = false;
    boolean isMouseOver = false;

    public StyleFooterBarButton(String text, Image icon) {
        // The label is rendered to an image once here, and painting uses only this image.
        this.text = TextRenderHelper.renderText(text, TextStyle.BUTTON_TEXT_WHITE_10);
        this.icon = icon;
        setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
    }

    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setPaint(isSelected() || isMouseOver ? SELECTED_PAINT : DESELECTED_PAINT);
        g2.fillRect(0, 0, getWidth(), getHeight());

        // The composite is set after the background fill, so only the icon and text are drawn at
        // 25 percent opacity.
        if (!isEnabled()) {
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
        }
        g2.drawImage(icon, (getWidth() - icon.getWidth(null)) / 2, MARGIN, null);
        // Integer maths: with height 50 the text top sits at 100 / 3 = 33; both images are centred
        // horizontally, so an icon 32 wide in a 90-wide button lands at x 29.
        g2.drawImage(text, (getWidth() - text.getWidth(null)) / 2, getHeight() * 2/3, null);
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        repaint();
    }
    
    public boolean isSelected() {
        return isSelected;
    }
}
