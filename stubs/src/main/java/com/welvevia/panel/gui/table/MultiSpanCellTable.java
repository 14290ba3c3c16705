/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.SubstanceTableUI;

/**
 * An AutoWidthTable that draws the merged cells of an AttributiveCellTableModel as one cell: the
 * anchor of a span gets the whole block, the other cells of the span are not drawn, and a click
 * anywhere in the block goes to its anchor.
 */
public class MultiSpanCellTable extends AutoWidthTable {

    public MultiSpanCellTable() {
        super();
    }

    /**
     * Under Substance the table keeps a Substance table UI (its cell renderers need one), which
     * paints each covered cell as its span's anchor; under any other look the table gets a UI that
     * paints each span once.
     */
    @Override
    public void updateUI() {
        if (UIManager.getLookAndFeel() instanceof SubstanceLookAndFeel) {
            setUI(new SpanSubstanceTableUI());
        } else {
            setUI(new MultiSpanCellTableUI());
        }
    }

    private CellSpan getCellSpan() {
        TableModel model = getModel();
        if (model instanceof AttributiveCellTableModel) {
            return ((AttributiveCellTableModel) model).getCellSpan();
        }
        return null;
    }

    /**
     * The span that covers the (view) cell; a 1x1 span where the model has none.
     */
    public CellSpanValue getSpan(int row, int column) {
        CellSpan cellSpan = getCellSpan();
        if (cellSpan == null || row < 0 || column < 0) {
            return new CellSpanValue(row, column, 1, 1);
        }
        return cellSpan.getSpan(row, column);
    }

    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        if (row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
            return super.getCellRect(row, column, includeSpacing);
        }
        CellSpanValue span = getSpan(row, column);
        if (span.getRow() <= 1 && span.getCol() <= 1) {
            return super.getCellRect(row, column, includeSpacing);
        }
        int lastRow = Math.min(getRowCount() - 1, span.getAnchorRow() + span.getRow() - 1);
        int lastColumn = Math.min(getColumnCount() - 1, span.getAnchorColumn() + span.getCol() - 1);
        Rectangle first = super.getCellRect(span.getAnchorRow(), span.getAnchorColumn(), includeSpacing);
        Rectangle last = super.getCellRect(lastRow, lastColumn, includeSpacing);
        return first.union(last);
    }

    @Override
    public int rowAtPoint(Point point) {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        if (row < 0 || column < 0) {
            return row;
        }
        return getSpan(row, column).getAnchorRow();
    }

    @Override
    public int columnAtPoint(Point point) {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        if (row < 0 || column < 0) {
            return column;
        }
        return getSpan(row, column).getAnchorColumn();
    }

    /**
     * Paints each visible cell over its whole span, with the grid drawn around each cell.
     */
    private static class MultiSpanCellTableUI extends BasicTableUI {

        @Override
        public void paint(Graphics g, JComponent c) {
            MultiSpanCellTable t = (MultiSpanCellTable) c;
            if (t.getRowCount() <= 0 || t.getColumnCount() <= 0) {
                return;
            }
            int[] rows = t.rowsIn(g);
            int firstRow = rows[0];
            for (int row = firstRow; row <= rows[1]; row++) {
                for (int column = 0; column < t.getColumnCount(); column++) {
                    CellSpanValue span = t.getSpan(row, column);
                    if (column != span.getAnchorColumn()) {
                        continue;
                    }
                    // a span is painted from its anchor, or from the first row in the clip when
                    // its anchor is above it
                    if (row == span.getAnchorRow() || row == firstRow) {
                        paintCell(g, t, span.getAnchorRow(), span.getAnchorColumn());
                    }
                }
            }
        }

        private void paintCell(Graphics g, MultiSpanCellTable t, int row, int column) {
            Rectangle rect = t.getCellRect(row, column, true);
            if (t.getShowHorizontalLines() || t.getShowVerticalLines()) {
                Color old = g.getColor();
                g.setColor(t.getGridColor());
                if (t.getShowHorizontalLines()) {
                    g.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
                }
                if (t.getShowVerticalLines()) {
                    g.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
                }
                g.setColor(old);
            }
            Rectangle inner = t.getCellRect(row, column, false);
            if (t.isEditing() && t.getEditingRow() == row && t.getEditingColumn() == column) {
                Component editor = t.getEditorComponent();
                if (editor != null) {
                    editor.setBounds(inner);
                    editor.validate();
                }
                return;
            }
            TableCellRenderer renderer = t.getCellRenderer(row, column);
            Component component = t.prepareRenderer(renderer, row, column);
            rendererPane.paintComponent(g, component, t, inner.x, inner.y, inner.width, inner.height, true);
        }
    }

    /**
     * The Substance table UI, painting every cell of a span as the span's anchor over the span's
     * rectangle (getCellRect gives the span's rectangle for each of its cells). Substance takes the
     * rows and heights of a row's cells from its first cell, so each cell gets its own here.
     */
    private static class SpanSubstanceTableUI extends SubstanceTableUI {

        @Override
        protected void paintCell(Graphics g, Rectangle cellRect, Rectangle highlightCellRect, int row, int column) {
            if (table instanceof MultiSpanCellTable) {
                CellSpanValue span = ((MultiSpanCellTable) table).getSpan(row, column);
                Rectangle own = table.getCellRect(row, column, false);
                cellRect = new Rectangle(cellRect.x, own.y, cellRect.width, own.height);
                highlightCellRect = new Rectangle(highlightCellRect.x, own.y - table.getRowMargin() / 2,
                            highlightCellRect.width, own.height + table.getRowMargin());
                super.paintCell(g, cellRect, highlightCellRect, span.getAnchorRow(), span.getAnchorColumn());
            } else {
                super.paintCell(g, cellRect, highlightCellRect, row, column);
            }
        }

        /**
         * Substance draws the grid after the cells, each line across the whole row; a span over
         * rows that the clip reaches is drawn again over the lines that cross it.
         */
        @Override
        public void paint(Graphics g, JComponent c) {
            super.paint(g, c);
            MultiSpanCellTable t = (MultiSpanCellTable) c;
            int[] rows = t.rowsIn(g);
            for (int row = rows[0]; row <= rows[1]; row++) {
                for (int column = 0; column < t.getColumnCount(); column++) {
                    CellSpanValue span = t.getSpan(row, column);
                    if (span.getRow() > 1 && span.getAnchorColumn() == column && (span.getAnchorRow() == row || row == rows[0])) {
                        Rectangle rect = t.getCellRect(row, column, false);
                        paintCell(g, rect, rect, row, column);
                    }
                }
            }
        }
    }

    /** The first and last row that the graphics' clip reaches. */
    private int[] rowsIn(Graphics g) {
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            clip = new Rectangle(0, 0, getWidth(), getHeight());
        }
        int lastRow = rowIndexAt(clip.y + clip.height - 1);
        return new int[]{Math.max(0, rowIndexAt(clip.y)), lastRow < 0 ? getRowCount() - 1 : lastRow};
    }

    private int rowIndexAt(int y) {
        return super.rowAtPoint(new Point(0, y));
    }
}
