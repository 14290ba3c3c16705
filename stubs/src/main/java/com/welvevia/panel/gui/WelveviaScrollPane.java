/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui;

import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * A scroll pane with wide scroll bars for a touch screen.
 */
public class WelveviaScrollPane extends JScrollPane {

    static final int BAR_WIDTH = 30;

    public WelveviaScrollPane() {
        super();
        JScrollBar vertical = getVerticalScrollBar();
        vertical.setPreferredSize(new Dimension(BAR_WIDTH, vertical.getPreferredSize().height));
        vertical.setUnitIncrement(16);
        JScrollBar horizontal = getHorizontalScrollBar();
        horizontal.setPreferredSize(new Dimension(horizontal.getPreferredSize().width, BAR_WIDTH));
        horizontal.setUnitIncrement(16);
        getViewport().setBackground(ColourPalette.AREA_WHITE);
    }
}
