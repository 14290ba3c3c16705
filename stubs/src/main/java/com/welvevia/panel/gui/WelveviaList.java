/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import com.welvevia.panel.gui.colours.ColourPalette;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A single-selection list in the panel font, with rows tall enough to touch.
 */
@SuppressWarnings("rawtypes")
public class WelveviaList extends JList {

    static final int ROW_HEIGHT = 30;

    public WelveviaList() {
        super();
        setFont(PanelFont.PC_14);
        setFixedCellHeight(ROW_HEIGHT);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSelectionBackground(ColourPalette.SELECTED);
    }
}
