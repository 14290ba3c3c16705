package com.welvevia.consolepc.meters.swing.meterpanel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;

/**
 * Background of a page whose meter type is not known: grey, with a note in the middle; it has no
 * grid.
 */
public class UndefinedBackgroundRenderer implements BackgroundRenderer {

    private static final String TEXT = "Meter type undefined";

    @Override
    public void paintBackground(Graphics2D g, int width, int height) {
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(TEXT, (width - fm.stringWidth(TEXT)) / 2, height / 2);
    }

    @Override
    public void paintGrid(Graphics2D g, int width, int height) {
        // an undefined page has no slots
    }

    @Override
    public void setConstraints(MeterPageConstraints constraints) {
        // nothing depends on the layout of an undefined page
    }
}
