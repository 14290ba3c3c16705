/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui;

import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;

import javax.swing.border.TitledBorder;

/**
 * A titled border with the panel heading font and colour.
 */
public class TitleBorderIcon extends TitledBorder {

    public TitleBorderIcon(String title) {
        super(title);
        setTitleFont(PanelFont.PC_14_BOLD);
        setTitleColor(ColourPalette.HEADER);
    }
}
