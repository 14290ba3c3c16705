/*
 * Wraps a table cell component and paints it as a coloured button. Left-hand text is drawn clipped
 * to the space that is left over, and an optional right-hand text image is right-aligned.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.io.view.TblDecorator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class CueTableDecorator extends TblDecorator {
    private String leftText;
    private BufferedImage right;
    private Color bg;
    private TextStyle textStyle;

    public CueTableDecorator(Component comp, Color bg, String leftText, String rightText, TextStyle textStyle) {
        super(comp);
        this.bg = bg;
        this.textStyle = textStyle;
        this.leftText = leftText;

        // The right text is rendered once here; when it is null, right stays null and paint gives
        // the left text the full width.
        if (rightText != null) {
            right = TextRenderHelper.renderText(rightText, textStyle);
        }
    }

    @Override
    public void paint(Graphics g) {
        setCallSuper(false);
        super.paint(g);

        Graphics2D g2 = (Graphics2D)g;

        // A throwaway button is created on each paint and used only to draw the button face, inset
        // by 2 px.
        StandardButton button = new StandardButton("");
        button.setSize(getWidth() - 4, getHeight() - 2); // inset within the row
        button.setBackground(bg);

        // The translate is undone right away so that the later drawImage coordinates are relative
        // to the cell origin.
        g2.translate(2, 2);
        button.paintComponent(g2);
        g2.translate(-2, -2);

        // Available width = cell width - (right image width + 3) - 15; e.g. width 200 with a 40 px
        // right image gives 142, and with no right image gives 185.
        g2.drawImage(
            TextRenderHelper.renderTextInWidth(leftText, textStyle,
                getWidth() - (right == null ? 0 : right.getWidth() + 3) - 15),
            6,
            6,
            null
        );

        if (right != null) {
            // Right-aligned so that it ends 9 px from the cell's right edge.
            g2.drawImage(
                right,
                getWidth() - right.getWidth() - 9,
                6,
                null
            );
        }
    }
}
