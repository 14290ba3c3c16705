/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A slider look for a touch screen: a round thumb that can show the slider's value in it, drawn
 * larger while it is being touched.
 */
public class CustomSliderUI extends BasicSliderUI {

    static final int THUMB = 26;
    static final int TOUCH_THUMB = 40;

    private boolean useThumbText;
    private boolean useTouchThumb;

    public CustomSliderUI(JSlider slider) {
        super(slider);
    }

    /**
     * With true, the thumb shows the slider's value.
     */
    public void setUseThumbText(boolean useThumbText) {
        this.useThumbText = useThumbText;
        if (slider != null) {
            slider.repaint();
        }
    }

    /**
     * With true (while touched), the thumb is drawn larger.
     */
    public void setUseTouchThumb(boolean useTouchThumb) {
        this.useTouchThumb = useTouchThumb;
        if (slider != null) {
            calculateGeometry();
            slider.repaint();
        }
    }

    @Override
    protected Dimension getThumbSize() {
        int size = useTouchThumb ? TOUCH_THUMB : THUMB;
        return new Dimension(size, size);
    }

    @Override
    public void paintThumb(Graphics g) {
        Rectangle r = thumbRect;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(slider.isEnabled() ? ColourPalette.SELECTED_BUTTON_BLUE : ColourPalette.OFF);
        g2.fillOval(r.x, r.y, r.width - 1, r.height - 1);
        g2.setColor(ColourPalette.DARK);
        g2.drawOval(r.x, r.y, r.width - 1, r.height - 1);
        if (useThumbText) {
            String text = String.valueOf(slider.getValue());
            g2.setFont(PanelFont.PC_12_BOLD);
            FontMetrics fm = g2.getFontMetrics();
            g2.setColor(Color.WHITE);
            g2.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
        }
        g2.dispose();
    }
}
