/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

/**
 * A table model whose rows are replaced on updates, and which may ask the table to select the
 * same rows again after each update.
 */
public interface RowKeeper {

    /**
     * True when the table should restore its row selection after the model changes.
     */
    boolean isMaintainSelection();
}
