/*
 * Gives the two table border renderers one shared border colour and a thickness for each side,
 * each set to 2 pixels.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import java.awt.Color;

public interface IBorderRenderer {

    public static Color borderColor = new Color(0x6a, 0x86, 0x97);

    public static enum BorderThickness {
        LEFT(2), RIGHT(2), TOP(2), BOTTOM(2);

        private final int thickness;

        private BorderThickness(int thickness) {
            this.thickness = thickness;
        }

        public int getThickness() {
            return thickness;
        }
    }

}
