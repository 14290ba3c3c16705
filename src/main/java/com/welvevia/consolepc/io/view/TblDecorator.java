/*
 * Hosts a single component that fills a border layout, and paints a nine-patch image strip across
 * the full width of its bottom edge. The strip is painted after normal painting, which
 * setCallSuper(false) can turn off. Colour changes are passed on to the hosted component.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.util.ImageMgr;
import com.threerings.media.image.NinePatch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

/**
 * Wraps a component and paints a nine-patch gradient strip along its bottom edge.
 */
public class TblDecorator extends JLabel {
    private final static BufferedImage tblIcon = ImageMgr.getBufferedImage("images/PCSCREENS/OUTPUT_LOCKING/TBL_BackgroundGradient.9.png");
    private static final int MARGIN_9PATCH = 2;
    private final NinePatch ninePatch = new NinePatch(tblIcon);
    private Component comp;
    private boolean callSuper = true;

    public TblDecorator(Component comp) {
        setLayout(new BorderLayout());
        add(comp);
        this.comp = comp;
    }

    public void paint(Graphics g) {
        if (callSuper) {
            super.paint(g);
        }
        Graphics2D g2d = (Graphics2D) g;
        // The strip is the image height less MARGIN_9PATCH tall and sits flush with the bottom;
        // for an image 20 pixels tall in a panel 100 tall it spans y 82 to 100.
        ninePatch.paint(g2d, new Rectangle(0, getHeight() - (tblIcon.getHeight(null) - MARGIN_9PATCH), getWidth(), tblIcon.getHeight(null) - MARGIN_9PATCH));
    }

    public void setForeground(Color fg) {
        super.setForeground(fg);
        if (comp != null) {
            comp.setForeground(fg);
        }
    }

    public void setBackground(Color fg) {
        super.setBackground(fg);
        if (comp != null) {
            comp.setBackground(fg);
        }
    }

    public void setCallSuper(boolean callSuper) {
        this.callSuper = callSuper;
    }
}
