package com.welvevia.consolepc.presets.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders the table of presets backed up on the media device as the presets table does; a row
 * without a label (no preset behind it) is drawn greyed.
 */
public class BackedUpPresetsRenderer extends PresetsRenderer {

    private static final long serialVersionUID = 1L;

    public BackedUpPresetsRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object label = table.getModel().getRowCount() > 0 && table.getColumnCount() > 0
                ? table.getValueAt(row, 0) : null;
        if (!isSelected && (label == null || label.toString().length() == 0)) {
            c.setForeground(Color.GRAY);
        }
        return c;
    }
}
