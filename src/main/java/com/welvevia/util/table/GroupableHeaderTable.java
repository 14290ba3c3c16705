/*
 * Adds nothing to AutoWidthTable; it behaves exactly as its superclass.
 */
package com.welvevia.util.table;

import com.welvevia.panel.gui.table.AutoWidthTable;

public class GroupableHeaderTable extends AutoWidthTable {
}
