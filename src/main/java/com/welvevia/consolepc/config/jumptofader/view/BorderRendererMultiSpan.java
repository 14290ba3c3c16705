/*
 * Frames a horizontal band of rows across every column of a table whose cells may span several
 * rows or columns. The table's default renderer makes each component, and the table's span for the
 * cell is read. For rows row to row+rowCount-1, a matte border is built whose four sides come from
 * the overridable thickness methods. A spanning cell gets the bottom or right edge when its span
 * reaches the band's lower or the table's right limit.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.table.MultiSpanCellTable;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BorderRendererMultiSpan extends DefaultTableCellRenderer implements TableCellRenderer, IBorderRenderer {

    /**
     * colCount is the table's total column count, not a span, and decides where the right edge
     * goes.
     */
    private int row, rowCount, colCount;
    public BorderRendererMultiSpan(int row, int rowCount, int colCountInTable) {
        super();
        this.row = row;
        this.rowCount = rowCount;
        this.colCount = colCountInTable;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int rowIndex, int colIndex) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
        // The cast happens outside the try block, so this renderer only works on a
        // MultiSpanCellTable; any other table throws ClassCastException.
        MultiSpanCellTable multiSpanCellTable = (MultiSpanCellTable) table;
        int rowSpan = 1, colSpan = 1;

        try {
            comp = table.getDefaultRenderer(table.getColumnClass(colIndex)).getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);

            rowSpan = multiSpanCellTable.getSpan(rowIndex, colIndex).getRow();
            colSpan = multiSpanCellTable.getSpan(rowIndex, colIndex).getCol();

            // Only the row range is tested; every column of those rows gets a border computed from
            // its position.
            if (rowIndex >= row && rowIndex < row + rowCount ) {
                Border border = createBorder(rowIndex, colIndex, rowSpan, colSpan, rowCount, colCount);
                ((JComponent) comp).setBorder(border);
            }

        } catch (IndexOutOfBoundsException e) {
            WelveviaLogger.getLogger(LoggingCategory.DIAGNOSTICS).error("Ignored exception (bug 4353)", e);
        }
        return comp;
    }

    /**
     * Only the band's first row gets a top edge.
     */
    protected int getTopThickness(int rowIndex) {
        if (rowIndex == row) return BorderThickness.TOP.getThickness();
        else return 0;
    }
    /**
     * Only table column 0 gets a left edge, whatever the band.
     */
    protected int getLeftThickness(int col) {
        if (col == 0) return BorderThickness.LEFT.getThickness();
        else return 0;
    }

    /**
     * A bottom edge goes on the band's last row, or on any cell whose row span reaches or passes
     * the band end. For example, with row=0 and rowCount=4, a cell at row 2 spanning 2 rows gives
     * 2+2>=4, so it gets a bottom edge.
     */
    protected int getBottomThickness(int rowIndex, int rowCount, int rowSpan) {
        if (rowIndex == row + rowCount - 1 || rowIndex + rowSpan >= row + rowCount) {
            return BorderThickness.BOTTOM.getThickness();
        }
        else return 0;
    }

    /**
     * A right edge goes on the last column, or on any cell whose column span reaches it. For
     * example, with colCount=5, a cell at column 3 spanning 2 gives 3+2>=5.
     */
    protected int getRightThickness(int col, int colCount, int colSpan) {
        if (col == colCount - 1 || col + colSpan >= colCount) {
            return BorderThickness.RIGHT.getThickness();
        }
        else return 0;
    }


    private Border createBorder(int rowIndex, int colIndex, int rowSpan, int colSpan, int rowCount, int colCount) {
        return BorderFactory.createMatteBorder(
                getTopThickness(rowIndex),
                getLeftThickness(colIndex),
                getBottomThickness(rowIndex, rowCount, rowSpan),
                getRightThickness(colIndex, colCount, colSpan), borderColor);

    }

}
