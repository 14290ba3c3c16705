/*
 * Renders a table cell as multi-line styled text whose colours follow selection: black text on
 * white normally, and white text on the selected-button blue when selected. The rendered component
 * is then wrapped in a TblDecorator that gets the same background.
 */
package com.welvevia.consolepc.protection.input.view;

import com.welvevia.consolepc.gui.table.MultiLineTableCellRenderer;
import com.welvevia.consolepc.io.view.TblDecorator;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class StyleMultiLineTableCellRenderer extends MultiLineTableCellRenderer implements TableCellRenderer {

    public StyleMultiLineTableCellRenderer() {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        StyledDocument document = getStyledDocument();
        // The foreground is set on the shared "default" style before the superclass renders, so
        // each cell's text gets the colour for its own selection state rather than the colour left
        // from the previous cell.
        Style style = document.getStyle("default");
        Color foreground = isSelected ? Color.WHITE : Color.BLACK;
        StyleConstants.setForeground(style, foreground);
        setDocument(document);
        Component preRender = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        if (isSelected) {
            preRender.setBackground(ColourPalette.SELECTED_BUTTON_BLUE);
        } else {
            preRender.setBackground(Color.WHITE);
        }

        // A new decorator is built around the rendered component on every call and is returned in
        // its place.
        TblDecorator tblDecorator = new TblDecorator(preRender);
        Color background = isSelected ? ColourPalette.SELECTED_BUTTON_BLUE : Color.WHITE;
        tblDecorator.setBackground(background);
        return tblDecorator;
    }


}
