/*
 * Two-pixel etched line made of a darker stroke and a lighter stroke side by side.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class StyleSeparator extends JPanel {
    Color darker;
    Color lighter;
    
    /**
     * Takes the lighter colour first, then the darker one.
     */
    public StyleSeparator(Color lighter, Color darker) {
        this.darker = darker;
        this.lighter = lighter;
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // A height of exactly 2 pixels draws a horizontal line with the darker row on top; any
        // other height draws a vertical line with the lighter column on the left.
        if (getHeight() == 2) {
            g2.setColor(darker);
            g2.drawLine(0, 0, getWidth(), 0);
            g2.setColor(lighter);
            g2.drawLine(0, 1, getWidth(), 1);
        } else {
            g2.setColor(lighter);
            g2.drawLine(0, 0, 0, getHeight());
            g2.setColor(darker);
            g2.drawLine(1, 0, 1, getHeight());
        }
    }
}
