/*
 * Footer strip painted with a dark vertical gradient and holding two flow panels: buttons added on
 * the left hug the west edge and those added on the right hug the east edge. Each side starts with
 * a two-pixel Cut separator, and callers add further cuts between buttons through the cut methods.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class StyleFooterButtonBar extends JPanel {
    private static final String IMAGES_PATH = "images/General/FooterIcons/";
    protected static final Image ADD = ImageMgr.getBufferedImage(IMAGES_PATH + "FooterIcons_Add.png");
    protected static final Image DELETE = ImageMgr.getBufferedImage(IMAGES_PATH + "FooterIcons_Delete.png");
    protected static final Image EDIT = ImageMgr.getBufferedImage(IMAGES_PATH + "FooterIcons_Edit.png");
    protected static final Image SAVE = ImageMgr.getBufferedImage(IMAGES_PATH + "FooterIcons_Save.png");
    protected static final Image SETTINGS = ImageMgr.getBufferedImage(IMAGES_PATH + "FooterIcons_Settings.png");
    
    private JPanel leftPanel;
    private JPanel rightPanel;

    public StyleFooterButtonBar() {
        super(new BorderLayout());
        // A preferred width of 1 asks for no width of its own; the height is the 50-pixel footer
        // height.
        setPreferredSize(new Dimension(1, StyleConstants.FOOTER_HEIGHT));
        
        // Zero gaps let buttons and cuts sit edge to edge.
        leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        add(leftPanel, BorderLayout.WEST);
        add(rightPanel, BorderLayout.EAST);
        
        leftPanel.add(new Cut());
        rightPanel.add(new Cut());
    }
    
    public void addButtonOnLeft(StyleFooterBarButton button) {
        leftPanel.add(button);
    }
    
    public void addButtonOnRight(StyleFooterBarButton button) {
        rightPanel.add(button);
    }
    
    public void addCutOnLeft() {
        leftPanel.add(new Cut());
    }
    
    public void addCutOnRight() {
        rightPanel.add(new Cut());
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        // The gradient is painted after super, covering the default background across the full
        // bar.
        g2.setPaint(new GradientPaint(0, 0, StyleConstants.HEADER_DARK_TOP, 0, getHeight(), StyleConstants.HEADER_DARK_BOTTOM));
        g2.fill(new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
    }
    
    /**
     * Two pixels wide and 50 high, so StyleSeparator takes its vertical branch: a
     * HEADER_DARK_BOTTOM column and then a HEADER_DARK_TOP column.
     */
    private class Cut extends StyleSeparator {

        public Cut() {
            super(StyleConstants.HEADER_DARK_BOTTOM, StyleConstants.HEADER_DARK_TOP);
            setPreferredSize(new Dimension(2, StyleConstants.FOOTER_HEIGHT));
        }
    }
}
