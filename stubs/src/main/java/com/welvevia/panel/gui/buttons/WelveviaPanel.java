/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.buttons;

import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel in the screens' background colour.
 */
public class WelveviaPanel extends JPanel {

    public WelveviaPanel(LayoutManager layout) {
        super(layout);
        setBackground(ColourPalette.AREA_WHITE);
    }
}
