/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.glasspane;

import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The strip of buttons at the bottom of a StandardDialog; subclasses add the buttons.
 */
public class DialogButtonPanel extends JPanel {

    public DialogButtonPanel() {
        super(new FlowLayout(FlowLayout.RIGHT, 10, 8));
        setOpaque(true);
        setBackground(ColourPalette.LIGHT);
    }
}
