/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import java.awt.Dimension;

/**
 * The per-cell attributes of an attributive table model.
 */
public interface CellAttribute {

    /**
     * The number of rows (height) and columns (width) that the attributes cover.
     */
    Dimension getSize();
}
