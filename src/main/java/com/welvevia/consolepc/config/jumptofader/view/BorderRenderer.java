/*
 * Renders one column of a table and frames a vertical run of its cells. The table's default
 * renderer for the column class produces each cell's component. Then, for rows row to
 * row+rowCount-1 in column col, a matte border is set whose sides depend on the cell's place in
 * the run and on borderPos. Instances with LEFT, MIDDLE and RIGHT on neighbouring columns together
 * outline a rectangular block. Colour and thickness come from IBorderRenderer.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BorderRenderer extends DefaultTableCellRenderer implements TableCellRenderer, IBorderRenderer {

    /**
     * Chooses which vertical sides the framed cells get: LEFT adds the left edge, RIGHT the right
     * edge, MIDDLE only top and bottom, and NONE clears the border.
     */
    public static enum CellBorderPosition {
        LEFT, RIGHT, MIDDLE, NONE
    }

    /**
     * First row of the framed run, the single column it applies to, and how many rows it spans;
     * none of these are checked against the table size.
     */
    int row = 0;
    int col = 0;
    int rowCount = 0;
    CellBorderPosition borderPos;

    /**
     * @param row <code>int</code> from which row to apply the renderer
     * @param col <code>int</code> which column to apply the renderer
     * @param rowCount <code>int</code> how many rows the renderer should span
     * @param borderPos <code>CellBorderPosition</code> which sides of the cell
     *            get a border: left, middle (top and bottom only), right or none.
     */
    public BorderRenderer(int row, int col, int rowCount, CellBorderPosition borderPos) {
        super();
        this.row = row;
        this.col = col;
        this.rowCount = rowCount;
        this.borderPos = borderPos;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int rowIndex, int colIndex) {
        // This result is kept only if the lookup below throws IndexOutOfBoundsException; otherwise
        // it is replaced by the default renderer's component.
        Component comp = super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, rowIndex, colIndex);
        try {
            comp = table.getDefaultRenderer(table.getColumnClass(colIndex)).getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
            // Only cells inside the run are touched; for example row=2, rowCount=3, col=1 frames
            // rows 2, 3 and 4 of column 1, and every other cell is returned as the default
            // renderer made it.
            if (rowIndex >= row && rowIndex < row + rowCount && colIndex == col) {
                Border border = null;

                if (borderPos == CellBorderPosition.LEFT) {
                    // A one-row run is both first and last, so it needs top, left and bottom
                    // together. The other branches give the first row top+left, the last row
                    // left+bottom and interior rows left only.
                    if (rowCount == 1) {
                        border = BorderFactory.createMatteBorder(
                                BorderThickness.TOP.getThickness(),
                                BorderThickness.LEFT.getThickness(),
                                BorderThickness.BOTTOM.getThickness(),
                                0, borderColor);
                    } else if (rowIndex == row) {
                        border = BorderFactory.createMatteBorder(
                                BorderThickness.TOP.getThickness(),
                                BorderThickness.LEFT.getThickness(),
                                0,
                                0, borderColor);
                    } else if (rowIndex == row + rowCount - 1) {
                        border = BorderFactory.createMatteBorder(
                                0,
                                BorderThickness.LEFT.getThickness(),
                                BorderThickness.BOTTOM.getThickness(),
                                0, borderColor);

                    } else {
                        border = BorderFactory.createMatteBorder(
                                0,
                                BorderThickness.LEFT.getThickness(),
                                0,
                                0, borderColor);
                    }

                } else if (borderPos == CellBorderPosition.MIDDLE) {
                    // MIDDLE cells carry no side edges, so a one-row run gets top and bottom, the
                    // first row top, the last row bottom, and interior rows nothing.
                    if (rowCount == 1) {
                        border = BorderFactory.createMatteBorder(
                                BorderThickness.TOP.getThickness(),
                                0,
                                BorderThickness.BOTTOM.getThickness(),
                                0, borderColor);
                    } else if (rowIndex == row) {
                        border = BorderFactory.createMatteBorder(
                                BorderThickness.TOP.getThickness(),
                                0,
                                0,
                                0, borderColor);
                    } else if (rowIndex == row + rowCount - 1) {
                        border = BorderFactory.createMatteBorder(
                                0,
                                0,
                                BorderThickness.BOTTOM.getThickness(),
                                0, borderColor);

                    } else {
                        // Interior MIDDLE rows get an empty border so they show no frame line at
                        // all.
                        border = BorderFactory.createEmptyBorder();
                    }

                } else if (borderPos == CellBorderPosition.RIGHT) {
                    // RIGHT mirrors LEFT, using the right edge instead of the left.
                    if (rowCount == 1) {
                        border = BorderFactory.createMatteBorder(
                                BorderThickness.TOP.getThickness(),
                                0,
                                BorderThickness.BOTTOM.getThickness(),
                                BorderThickness.RIGHT.getThickness(), borderColor);
                    } else if (rowIndex == row) {
                        border = BorderFactory.createMatteBorder(
                                BorderThickness.TOP.getThickness(),
                                0,
                                0,
                                BorderThickness.RIGHT.getThickness(), borderColor);
                    } else if (rowIndex == row + rowCount - 1) {
                        border = BorderFactory.createMatteBorder(
                                0,
                                0,
                                BorderThickness.BOTTOM.getThickness(),
                                BorderThickness.RIGHT.getThickness(), borderColor);

                    } else {
                        border = BorderFactory.createMatteBorder(
                                0,
                                0,
                                0,
                                BorderThickness.RIGHT.getThickness(), borderColor);
                    }

                } else if (borderPos == CellBorderPosition.NONE) {
                    
                    // NONE sets an empty border on every cell of the run.
                    border = BorderFactory.createEmptyBorder();
                }

                ((JComponent) comp).setBorder(border);
            }

        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException from the column lookup is logged and not rethrown. The
            // returned component is whichever one was assigned last.
            WelveviaLogger.getLogger(LoggingCategory.DIAGNOSTICS).error("Ignored exception (bug 4353)", e);
        }
        return comp;
    }
}
