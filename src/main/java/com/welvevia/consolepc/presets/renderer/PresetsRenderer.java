package com.welvevia.consolepc.presets.renderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Renders the cells of the presets tables: dates as day (or "Today") and time, other values as
 * text, with the full text as tool tip since labels can be wider than their column.
 */
public class PresetsRenderer extends PresetsDateRenderer {

    private static final long serialVersionUID = 1L;

    public PresetsRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JComponent) {
            String text = value == null ? null : value.toString();
            ((JComponent) c).setToolTipText(text == null || text.length() == 0 ? null : text);
        }
        return c;
    }
}
