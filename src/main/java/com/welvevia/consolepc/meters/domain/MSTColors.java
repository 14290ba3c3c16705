/*
 * Package-private palette pairing each name with a java.awt.Color; colours without an AWT constant
 * are built from RGB, e.g. PURPLE as 128, 0, 128.
 */
package com.welvevia.consolepc.meters.domain;

import java.awt.Color;

enum MSTColors {
    RED(Color.RED),
    BLACK(Color.BLACK),
    YELLOW(Color.YELLOW),
    CYAN(new Color(0, 255, 255)),
    GREEN(Color.GREEN),
    BLUE(Color.BLUE),
    GREY(Color.GRAY),
    PURPLE(new Color(128, 0, 128)),
    TEAL(new Color(0, 128, 128)),
    ORANGE(Color.ORANGE),
    SEA_GREEN(new Color(16, 128, 0)),
    BROWN(new Color(115, 84, 64)),
    PALE_BLUE(new Color(128, 255, 255))
    ;
    Color c;
    MSTColors(Color c) {
        this.c = c;
    }

    Color getColor() {
        return c;
    }
}
