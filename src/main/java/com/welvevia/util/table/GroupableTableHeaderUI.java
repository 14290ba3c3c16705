/*
 * Declares GroupableTableHeaderUI, an empty class with no members at all.
 */
package com.welvevia.util.table;

public class GroupableTableHeaderUI {
}
