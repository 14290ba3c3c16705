/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import java.awt.Color;

/**
 * The one-pixel shadow drawn under (or above) rendered text: its colour and its offset from the
 * text. NULL_SHADOW draws nothing.
 */
public final class TextStyleShadow {

    public static final TextStyleShadow NULL_SHADOW = new TextStyleShadow(null, 0, 0);

    static final TextStyleShadow BLACK_BELOW = new TextStyleShadow(new Color(0, 0, 0, 160), 0, 1);
    static final TextStyleShadow BLACK_ABOVE = new TextStyleShadow(new Color(0, 0, 0, 160), 0, -1);
    static final TextStyleShadow WHITE_BELOW = new TextStyleShadow(new Color(255, 255, 255, 200), 0, 1);
    static final TextStyleShadow WHITE_ABOVE = new TextStyleShadow(new Color(255, 255, 255, 200), 0, -1);
    static final TextStyleShadow GRAY_ABOVE = new TextStyleShadow(new Color(0x60, 0x60, 0x60, 200), 0, -1);

    private final Color colour;
    private final int dx;
    private final int dy;

    TextStyleShadow(Color colour, int dx, int dy) {
        this.colour = colour;
        this.dx = dx;
        this.dy = dy;
    }

    /** The shadow colour, null for none. */
    Color getColour() {
        return colour;
    }

    int getDx() {
        return dx;
    }

    int getDy() {
        return dy;
    }

    boolean isNull() {
        return colour == null;
    }
}
