/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

/**
 * The per-cell attributes of an attributive table model.
 */
public interface CellAttribute {
}
