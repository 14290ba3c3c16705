/*
 * Table cell renderer for message categories. The superclass sets colours and selection state
 * first; the text is then changed to title case. ERROR, WARNING and INFO (case ignored) get the
 * look and feel's matching option-pane icon, shrunk or grown into a 16-px square by ScaledIcon;
 * any other category gets no icon.
 */
package com.welvevia.consolepc.systemstatus;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the category of a system status message with the look and feel's error, warning or
 * information icon and the category's name.
 */
public class SystemStatusCategoryRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    public SystemStatusCategoryRenderer() {
        setHorizontalAlignment(JLabel.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Called first so its colours apply, then the icon and text set below override its text.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String name = value == null ? "" : value.toString();
        setIcon(iconFor(name));
        // Only the rest is lower-cased: "WARNING" becomes "Warning", while "eRROR" gives "error".
        setText(name.length() == 0 ? "" : name.charAt(0) + name.substring(1).toLowerCase());
        return this;
    }

    private static Icon iconFor(String category) {
        String key;
        if ("ERROR".equalsIgnoreCase(category)) {
            key = "OptionPane.errorIcon";
        } else if ("WARNING".equalsIgnoreCase(category)) {
            key = "OptionPane.warningIcon";
        } else if ("INFO".equalsIgnoreCase(category)) {
            key = "OptionPane.informationIcon";
        } else {
            // Unknown categories, or a look and feel without the icon, show text only.
            return null;
        }
        Icon icon = UIManager.getIcon(key);
        return icon == null ? null : new ScaledIcon(icon, 16);
    }

    /** Draws an icon scaled to fit a square of the given size. */
    private static final class ScaledIcon implements Icon {
        private final Icon icon;
        private final int size;

        ScaledIcon(Icon icon, int size) {
            this.icon = icon;
            this.size = size;
        }

        @Override
        public void paintIcon(Component c, java.awt.Graphics g, int x, int y) {
            java.awt.Graphics2D g2 = (java.awt.Graphics2D) g.create();
            try {
                // Keeps the aspect ratio: a 32×32 icon scales by 0.5, and a 48×32 one by
                // min(16/48, 16/32) = 1/3. Math.max(1, …) avoids dividing by zero for a zero-sized
                // icon.
                double scale = Math.min((double) size / Math.max(1, icon.getIconWidth()),
                        (double) size / Math.max(1, icon.getIconHeight()));
                // Translating before scaling keeps the position (x, y) unscaled.
                g2.translate(x, y);
                g2.scale(scale, scale);
                icon.paintIcon(c, g2, 0, 0);
            } finally {
                g2.dispose();
            }
        }

        @Override
        public int getIconWidth() {
            // Always reports the target size, whatever the wrapped icon's size, so layout reserves
            // 16×16.
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
    }
}
