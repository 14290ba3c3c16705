/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import javax.swing.table.TableModel;

/**
 * A table model with merged cells, shown by a MultiSpanCellTable.
 */
public interface AttributiveCellTableModel extends TableModel {

    CellAttribute getCellAttribute();

    CellSpan getCellSpan();
}
