/*
 * A table model whose row count and cell values come from TXRehModel. Every cell in a row returns
 * that row's TxRehFunction object, so renderers must choose the title or a mode by column. The
 * columns are the TxRehCols constants in declaration order.
 */
package com.welvevia.consolepc.config.txreh;

import com.welvevia.panel.gui.table.AutoColumnWidth;

import javax.swing.table.AbstractTableModel;

public class TXRehTableModel extends AbstractTableModel implements AutoColumnWidth {

    private final TXRehModel txRehModel;


    public enum TxRehCols {
        /**
         * The title column's width string is a long run of W, while each mode column's is a single
         * W.
         */
        Title("Function", "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWW"),
        Tx("On Air", "W"),
        Rehearse("Rehearse", "W"),
        Neither("Neither", "W");

        private String colName;
        private String colWidth;


        TxRehCols(String colName, String colWidth) {
            this.colName = colName;
            this.colWidth = colWidth;
        }

        public String getColWidth() {
            return colWidth;
        }

        @Override
        public String toString() {
            return colName;
        }
    }

    @Override
    public int getColumnCount() {
        return TxRehCols.values().length;
    }

    public TXRehTableModel(TXRehModel txRehModel) {
        this.txRehModel = txRehModel;
    }


    @Override
    public int getRowCount() {
        return txRehModel.getListSize();
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Returns null for an out-of-range row, as getFunction does.
        return txRehModel.getFunction(rowIndex);
    }

    public Object getColumnWidth(int colIndex) {
        return TxRehCols.values()[colIndex].getColWidth();
    }


    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Row 0 and column 0 are never editable, so with four columns only columns 1 to 3, in rows
        // 1 and up, can be edited.
        return rowIndex >= 1 && columnIndex >= 1;
    }

}
