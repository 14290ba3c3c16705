/*
 * Adds nothing to JTableHeader; it behaves exactly as the standard header.
 */
package com.welvevia.util.table;

import javax.swing.table.JTableHeader;

public class GroupableTableHeader extends JTableHeader {
}
