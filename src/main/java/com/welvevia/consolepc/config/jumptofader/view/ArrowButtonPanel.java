/*
 * Draws a right-aligned row of priority arrow images sized to sit under a row of equal-width
 * buttons. One arrow is drawn for every gap between buttons, and each arrow is centred on a button
 * boundary. The whole row fades when the panel is disabled.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.util.ImageMgr;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class ArrowButtonPanel extends JPanel {

    private final String IMAGES_PATH = "images/PCSCREENS/GENERAL/";
    private final BufferedImage ARROW = ImageMgr.getBufferedImage(IMAGES_PATH + "label_priority_arrow.png");

    public ArrowButtonPanel(int numButtons, int widthButton) {
        setOpaque(false);
        // The width covers all buttons and the height is the arrow image height, so the arrow row
        // lines up under the button row.
        setSize(new Dimension(numButtons * widthButton, ARROW.getHeight()));
        setPreferredSize(getSize());
        setMinimumSize(getSize());
        setMaximumSize(getSize());

        setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        // Layout from the right edge is half-arrow strut, then (widthButton - arrowWidth) strut,
        // then arrow, which centres each arrow exactly one button width further left. For example,
        // 3 buttons of 100 with a 20-wide arrow give a 300-wide panel with arrows centred at x=200
        // and x=100.
        for (int i = 0; i < numButtons - 1; i++) {
            add(new JLabel(new ImageIcon(ARROW)));
            add(Box.createHorizontalStrut(widthButton - ARROW.getWidth()));
        }

        // trailing spacer of half an arrow width
        add(Box.createHorizontalStrut((ARROW.getWidth() / 2)));

    }

    protected void paintComponent(Graphics g) {
        if (!isEnabled()) {
            Graphics2D g2d = (Graphics2D) g;
            // A 30% alpha composite is set on the graphics before the superclass paints whenever
            // the panel is disabled.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
        }
        super.paintComponent(g);
    }

}
