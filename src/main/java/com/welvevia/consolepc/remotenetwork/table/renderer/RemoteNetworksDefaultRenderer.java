/*
 * Default renderer for the plain columns, such as IP address and latency. It centers grey text on
 * the palette's lightest background. For the NAME column it uses black, left-aligned text with a
 * 16-pixel left margin instead.
 */
package com.welvevia.consolepc.remotenetwork.table.renderer;

import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkColumn;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.jvnet.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class RemoteNetworksDefaultRenderer extends SubstanceDefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component entry = null;

        // call UI renderer to format the component
        entry = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        JLabel label = (JLabel) entry;

        // set the associated defaults
        label.setBackground(ColourPalette.LIGHTEST);
        label.setForeground(Color.GRAY);
        // These defaults are set on every call because the superclass reuses one label. Without
        // them, a NAME cell's left alignment would carry over to the next cell drawn.
        label.setHorizontalAlignment(SwingConstants.CENTER);

        // The column index is mapped through RemoteNetworkColumn, so this matches only the index
        // whose constant is NAME, index 0.
        if(RemoteNetworkColumn.getColumnByIndex(column).equals(RemoteNetworkColumn.NAME)) {
            label.setForeground(Color.BLACK);
            label.setHorizontalAlignment(SwingConstants.LEFT);
            label.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
        }

        return entry;
    }
}
