/*
 * Wraps a table cell component and paints it through the TblDecorator base. It then draws fixed
 * text over it as an image, rendered on every paint to fit the cell width less 12 pixels, placed 5
 * pixels from the left and centred vertically.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.io.view.TblDecorator;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class StyleTableDecorator extends TblDecorator {

    private String text;
    private TextStyle textStyle;

    public StyleTableDecorator(Component comp, String text, TextStyle textStyle) {
        super(comp);
        this.text = text;
        this.textStyle = textStyle;
    }

    public void paint(Graphics g) {
        setCallSuper(false);
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        BufferedImage text = TextRenderHelper.renderTextInWidth(this.text, textStyle, getWidth() - 12);
        g2.drawImage(text, 5, (getHeight() - text.getHeight()) / 2, null);
    }

}
