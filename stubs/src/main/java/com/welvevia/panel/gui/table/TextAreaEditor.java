/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/**
 * Edits a cell's text in a wrapping text area.
 */
public class TextAreaEditor extends AbstractCellEditor implements TableCellEditor {

    private final JTextArea textArea = new JTextArea();
    private final JScrollPane scrollPane = new JScrollPane(textArea);

    public TextAreaEditor() {
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scrollPane.setBorder(null);
    }

    public Object getCellEditorValue() {
        return textArea.getText();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        textArea.setFont(table.getFont());
        textArea.setText(value == null ? "" : value.toString());
        return scrollPane;
    }
}
