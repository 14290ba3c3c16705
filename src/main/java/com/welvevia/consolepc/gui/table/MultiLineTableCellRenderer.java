/*
 * Renders table cells as wrapped, centred text in one shared text pane. Each call sets the pane's
 * colours and text for the cell, measures its height at the column's width and raises the row
 * height to fit. The row height is only ever raised here, never lowered.
 */
package com.welvevia.consolepc.gui.table;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Renders a cell's text (a list's items one to a line) centred and wrapped over as many lines as
 * the column width needs, and grows the row to fit (never below the minimum row height given).
 */
public class MultiLineTableCellRenderer extends JTextPane implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final int minRowHeight;

    public MultiLineTableCellRenderer() {
        this(0);
    }

    public MultiLineTableCellRenderer(int minRowHeight) {
        this.minRowHeight = minRowHeight;
        setOpaque(true);
        setEditable(false);
        setBorder(null);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        setFont(table.getFont());
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // Null shows as empty text, a collection as one item per line, and anything else through
        // toString.
        setText(value == null ? "" : value instanceof Collection ? lines((Collection<?>) value) : value.toString());
        StyledDocument doc = getStyledDocument();
        SimpleAttributeSet centre = new SimpleAttributeSet();
        StyleConstants.setAlignment(centre, StyleConstants.ALIGN_CENTER);
        // The centring is applied over the whole text just set.
        doc.setParagraphAttributes(0, doc.getLength(), centre, false);

        int width = table.getColumnModel().getColumn(column).getWidth();
        // Fixing the width to the column's (at least 1) and leaving the height open makes the
        // preferred height that of the text wrapped at that width.
        setSize(Math.max(1, width), Short.MAX_VALUE);
        int wanted = Math.max(minRowHeight, getPreferredSize().height);
        // The wanted > 0 test skips empty cells when no minimum is set. Example: preferred 48,
        // minimum 20 and row height 16 set the row to 48.
        if (wanted > 0 && table.getRowHeight(row) < wanted) {
            table.setRowHeight(row, wanted);
        }
        return this;
    }

    /** A list's items, one to a line. */
    private static String lines(Collection<?> items) {
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            // A newline goes before each item except the first; the items a and b give "a", a line
            // break, then "b".
            text.append(text.length() == 0 ? "" : "\n").append(item);
        }
        return text.toString();
    }
}
