/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.meter;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The kind of meter fitted to a fader block: none, or a TFT screen. Each has an icon, loaded from
 * the classpath.
 */
public enum MeterType {
    NONE("icons/meters/48/None.png"),
    TFT("icons/meters/48/TFT.png");

    private final String imagePath;
    private ImageIcon icon;

    private MeterType(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The icon, or an empty one when the picture is not on the classpath.
     */
    public synchronized ImageIcon getIcon() {
        if (icon == null) {
            URL url = MeterType.class.getClassLoader().getResource(imagePath);
            icon = url == null ? new ImageIcon() : new ImageIcon(url);
        }
        return icon;
    }
}
