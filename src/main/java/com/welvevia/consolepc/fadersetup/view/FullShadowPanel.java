/*
 * Provides a ShadowPanel variant whose border shape is a plain rectangle inset 10 pixels on every
 * side. For example, a 200 by 100 panel gets a rectangle at 10,10 that is 180 by 80.
 */
package com.welvevia.consolepc.fadersetup.view;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Area;

public class FullShadowPanel extends ShadowPanel {
    public FullShadowPanel(Color backgroundColour, Color shadowGradientStartColour) {
        super(backgroundColour, shadowGradientStartColour);
    }

    protected Area shapeBorder(Color borderColour, int x, int y, int width, int height) {

        Area rect = new Area(new Rectangle(
              10,
              10,
              width - 20,
              height - 20));

        return rect;
    }
}
