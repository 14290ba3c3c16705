/*
 * Renders multi-line cells with alternating row backgrounds from ColourPalette, reusing the
 * component built by the parent renderer and only replacing its background.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.consolepc.gui.table.MultiLineTableCellRenderer;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Like MultiLineTableCellRenderer but overrides background using the colour palette.
 */
public class SubstanceMultiLineTableCellRenderer extends MultiLineTableCellRenderer implements TableCellRenderer {

    public SubstanceMultiLineTableCellRenderer(int minRowHeight) {
        super(minRowHeight);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        Component preRender = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Set after the parent call and for every cell, so this stripe replaces whatever
        // background the parent chose, the selection colour included.
        preRender.setBackground(backgroundColour(row, column));

        return preRender;
    }


    private boolean isEven(int row) {
        return (row % 2) == 0;
    }

    /**
     * The column is ignored; row 0 gives LIGHT, row 3 gives DARK.
     */
    private Color backgroundColour(int row, int col) {
        return isEven(row) ? ColourPalette.LIGHT : ColourPalette.DARK;
    }

}
