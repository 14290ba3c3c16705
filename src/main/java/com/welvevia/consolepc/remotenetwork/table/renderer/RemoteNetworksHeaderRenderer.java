/*
 * Renders each remote-networks column header by reconfiguring one shared label and returning it.
 * Names with "\n" become centred HTML with line breaks, drawn bold in the header's foreground.
 */
package com.welvevia.consolepc.remotenetwork.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * The column headers of the remote networks table: bold, centred names on the header's own
 * background, with a line under them; a name with "\n" goes over several lines.
 */
public class RemoteNetworksHeaderRenderer extends JLabel implements TableCellRenderer {

    private static final long serialVersionUID = 1L;
    private static final Color LINE = new Color(160, 160, 160);

    public RemoteNetworksHeaderRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        // Transparent, so the table header's own background shows through.
        setOpaque(false);
        // A 1-px bottom-only border draws the line under the names.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, LINE));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        String text = value == null ? "" : value.toString();
        if (text.indexOf('\n') >= 0) {
            // & and < are escaped before wrapping in HTML, so a name shows literally; each "\n"
            // becomes <br>.
            text = "<html><center>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>")
                    + "</center></html>";
        }
        setText(text);
        // Without a table or header, the previous font and colour stay.
        if (table != null && table.getTableHeader() != null) {
            setFont(table.getTableHeader().getFont().deriveFont(Font.BOLD));
            setForeground(table.getTableHeader().getForeground());
        }
        // The same label is returned for every column.
        return this;
    }
}
