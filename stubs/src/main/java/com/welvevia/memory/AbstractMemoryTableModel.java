// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.memory;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the tables that show the memories held by a {@link MemoryModel}: one column per
 * {@link MemoryCols} constant but the last. Subclasses give the rows and the values.
 */
public abstract class AbstractMemoryTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** The model whose memories are shown. */
    protected transient MemoryModel memoryModel;

    protected AbstractMemoryTableModel(MemoryModel memoryModel) {
        this.memoryModel = memoryModel;
    }

    /**
     * Every MemoryCols constant but DEFAULT_ERROR is a column.
     */
    @Override
    public int getColumnCount() {
        return MemoryCols.values().length - 1;
    }

    @Override
    public String getColumnName(int column) {
        return getColumnEnum(column).toString();
    }

    /**
     * @return the column at {@code columnIndex}, or DEFAULT_ERROR (logged) for an index that names
     *         no column
     */
    public MemoryCols getColumnEnum(int columnIndex) {
        if (columnIndex >= 0 && columnIndex < getColumnCount()) {
            return MemoryCols.values()[columnIndex];
        }
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
        return MemoryCols.DEFAULT_ERROR;
    }
}
