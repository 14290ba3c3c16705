/*
 * Renders tree rows with one reused label: even rows are light, odd rows dark, and the selected
 * row uses the selection colour. When the selected row is a ViTreePage with a non-empty shortcut,
 * the tree's accessible name becomes the row text plus the shortcut, which assistive technology
 * reads.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class AccessibleTreeCellRenderer implements TreeCellRenderer {
    /**
     * One label serves every cell, so each call must reset its text and background, which are set
     * on every call below.
     */
    private final JLabel label = new JLabel();

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (selected) {
            if(value instanceof ViTreePage) {
                ViTreePage viTreePage = (ViTreePage) value;
                // An empty shortcut is skipped here and a null one by the next check. No space is
                // inserted, so row Mixer with shortcut M gives MixerControl Shift M.
                if (!"".equals(viTreePage.getShortCut())) {
                    if(viTreePage.getShortCut() != null && tree.getAccessibleContext() != null) {
                        tree.getAccessibleContext().setAccessibleName(value.toString()+"Control Shift "+ viTreePage.getShortCut());
                    }
                }
            }
        }
        label.setText(value.toString());
        label.setOpaque(true);
        // The stripe colour is set first and then replaced for a selected row. Row 0 is light and
        // row 1 dark.
        label.setBackground(backgroundColour(row));
        if (selected) {
            label.setBackground(ColourPalette.SELECTED);
        }
        return label;
    }

    private Color backgroundColour(int row) {
        Color retval = null;
        if (isEven(row)) {
            retval = ColourPalette.LIGHT;
        }
        else {
            retval = ColourPalette.DARK;
        }
        return retval;
    }

    /**
     * For a negative odd row the remainder is -1, not 0, so it still counts as odd.
     */
    private boolean isEven(int num) {
        boolean retval = false;
        if (num % 2 == 0) {
            retval = true;
        }
        return retval;
    }

}
