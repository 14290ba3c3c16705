/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import javax.swing.table.TableCellEditor;

/**
 * A table model that supplies the cell editor of some columns.
 */
public interface EditorModel {

    /**
     * The editor for the column, or null to keep the table's default.
     */
    TableCellEditor getEditor(int column);
}
