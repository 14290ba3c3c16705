/*
 * Declares ColumnGroup, an empty class with no fields or behaviour.
 */
package com.welvevia.util.table;

public class ColumnGroup {
}
