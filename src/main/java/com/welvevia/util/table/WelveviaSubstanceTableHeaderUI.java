/*
 * Wraps the table header's default renderer so that multi-line column names become centred HTML,
 * with every cell still drawn by the original renderer. uninstallUI puts the original renderer
 * back before the look and feel removes its own setup.
 */
package com.welvevia.util.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jvnet.substance.SubstanceTableHeaderUI;

/**
 * The look and feel's table header, whose column names may span several lines: a "\n" in a
 * column name starts a new, centred line.
 */
public class WelveviaSubstanceTableHeaderUI extends SubstanceTableHeaderUI {

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        JTableHeader tableHeader = (JTableHeader) c;
        TableCellRenderer renderer = tableHeader.getDefaultRenderer();
        // The instanceof check keeps a second installUI from wrapping the wrapper.
        if (renderer != null && !(renderer instanceof MultiLineRenderer)) {
            tableHeader.setDefaultRenderer(new MultiLineRenderer(renderer));
        }
    }

    @Override
    public void uninstallUI(JComponent c) {
        JTableHeader tableHeader = (JTableHeader) c;
        TableCellRenderer renderer = tableHeader.getDefaultRenderer();
        if (renderer instanceof MultiLineRenderer) {
            tableHeader.setDefaultRenderer(((MultiLineRenderer) renderer).delegate);
        }
        super.uninstallUI(c);
    }

    /** Turns a name with line breaks into centred HTML lines for the wrapped renderer. */
    static final class MultiLineRenderer implements TableCellRenderer {
        final TableCellRenderer delegate;

        MultiLineRenderer(TableCellRenderer delegate) {
            this.delegate = delegate;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Object shown = value;
            // Only a name that has a line break and is not already HTML is rewritten; a name A&B,
            // line break, Gain becomes <html><center>A&amp;B<br>Gain</center></html>.
            if (value instanceof String && ((String) value).indexOf('\n') >= 0
                    && !((String) value).startsWith("<html")) {
                shown = "<html><center>" + escape((String) value).replace("\n", "<br>") + "</center></html>";
            }
            return delegate.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
        }

        private static String escape(String s) {
            // The ampersand is replaced first so that the entities added for < and > are not
            // escaped again.
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
