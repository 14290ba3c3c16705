package com.welvevia.consolepc.meters.swing.meterpanel;

import java.awt.Graphics2D;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;

/**
 * Paints the background of a meter page, and its slot grid when the grid is shown.
 */
public interface BackgroundRenderer {

    void paintBackground(Graphics2D g, int width, int height);

    void paintGrid(Graphics2D g, int width, int height);

    /** The layout of the page whose grid is painted. */
    void setConstraints(MeterPageConstraints constraints);
}
