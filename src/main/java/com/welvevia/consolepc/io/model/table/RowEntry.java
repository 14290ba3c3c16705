package com.welvevia.consolepc.io.model.table;

/**
 * a selectable entry of the table
 */
public interface RowEntry {

}
