/*
 * Standard button that paints a small black right-pointing chevron near its right edge, on top of
 * the normal button painting.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.StandardButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class StyleRightArrowButton extends StandardButton {
    final static int N = 3;
    final static int SCALE = 2;

    public StyleRightArrowButton(String text) {
        super(text, new Option[0]);
    }
    
    public StyleRightArrowButton(String text, Option... options) {
        super(text, options);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        
        Polygon p = new Polygon();

        // draw arrow pointing right (clockwise from tip)
        addScaledPoint(p, 0, 0);
        // The points double to (0,0), (-6,6), (-8,4), (-4,0), (-8,-4) and (-6,-6), giving an arrow
        // about two pixels thick whose tip is the origin.
        addScaledPoint(p, -N, N);
        addScaledPoint(p, -N - 1, N - 1);
        addScaledPoint(p, -N + 1, 0);
        addScaledPoint(p, -N - 1, -N + 1);
        addScaledPoint(p, -N, -N);

        // move to the right edge, vertically centred
        p.translate(getWidth() - 10, (getHeight() / 2) - 2);
        
        // Drawn after super, so the arrow sits on top; the tip lands 10 pixels in from the right
        // edge and 2 pixels above the middle.
        g2.setColor(Color.BLACK);
        g2.fillPolygon(p);
    }

    private void addScaledPoint(Polygon p, int x, int y) {
        p.addPoint(2 * x, 2 * y);
    }
}
