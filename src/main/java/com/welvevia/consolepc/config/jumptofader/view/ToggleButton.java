/*
 * Image toggle button that shows the general switch-off image when off and switch-on when on; both
 * images are loaded once, when the class loads, and shared by all instances.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.panel.gui.components.ImageToggleButton;
import com.welvevia.util.ImageMgr;

import java.awt.image.BufferedImage;

class ToggleButton extends ImageToggleButton {

    private static final String IMAGES_PATH = "images/PCSCREENS/GENERAL/";

    private static final BufferedImage TOGGLE_IMAGE_OFF = ImageMgr.getBufferedImage(IMAGES_PATH + "switch-off.png");
    private static final BufferedImage TOGGLE_IMAGE_ON = ImageMgr.getBufferedImage(IMAGES_PATH + "switch-on.png");

    public ToggleButton() {
        super(TOGGLE_IMAGE_OFF, TOGGLE_IMAGE_ON);
    }
}
