/*
 * Label that draws one or more lines as pre-rendered text images, stacked at a fixed pitch equal
 * to the tallest line. A line wholly wrapped in <b>...</b> is drawn in the bold style without its
 * tags, and sizing comes from the text helper.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;

public class StyleLabel extends JLabel {
    static final int PADDING = 3;
    TextStyle textStyle = TextStyle.BUTTON_TEXT_GREY_10;
    TextStyle boldStyle = TextStyle.BUTTON_TEXT_GREY_10_BOLD;
    String[] text;

    public StyleLabel(String... text) {
        setText(text);
    }
    
    public StyleLabel(TextStyle textStyle, String... text) {
        this.textStyle = textStyle;
        setText(text);
    }
    
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        List<Image> images = new ArrayList<Image>();
        int maxHeight = 0;
        int y = 0;
        
        // Every line is rendered before any drawing, so the pitch is known first; for example,
        // heights 12 and 14 place the lines at y 0 and y 14.
        for (String line : text) {
            Matcher m = Pattern.compile("^<b>(.*)</b>$").matcher(line);
            Image image;
            if (m.find()) {
                image = TextRenderHelper.renderText(m.group(1), boldStyle);
            } else {
                image = TextRenderHelper.renderText(line, textStyle);
            }
            images.add(image);
            maxHeight = Math.max(maxHeight, image.getHeight(null));
        }
        
        for (Image image : images) {
            g2.drawImage(image, 0, y, null);
            y+= maxHeight;
        }
        g2.dispose();
    }
    
    public final void setText(String text) {
        setText(new String[] { text });
    }

    public final void setText(String... text) {
        this.text = text;
    }
    
    /**
     * Reports the preferred height, not the height set by layout.
     */
    public int getHeight() {
        return getPreferredSize().height;
    }
    
    public Dimension getPreferredSize() {
        // Measured with textStyle on the raw lines, tags included, even for lines that are drawn
        // bold.
        return TextRenderHelper.getSize(text, textStyle);
    }
}
