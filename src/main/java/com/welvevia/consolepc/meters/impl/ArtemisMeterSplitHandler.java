/*
 * Lays out a four-row meter column as two stacked pairs of joined rows, and uses the default
 * handler where the column has three rows. addRow adds a row through the default handler, then
 * joins rows 0 and 1 and rows 2 and 3 in each column. removeRow splits those pairs before the
 * default removal runs. In a four-row column, split and canSplit only turn a cell spanning all
 * four rows back into two depth-2 cells. Only the top row of each pair, row 0 or row 2, is
 * reported as visible.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;

public class ArtemisMeterSplitHandler extends DefaultMeterPageConstraintsSplitHandler {

    @Override
    public int split(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {


        // Three rows get the default one-row split; any other length is treated as the paired
        // layout.
        int pc = metrConstrs.getPrimaryColumnLength(primaryCol);

        if (pc == 3)
            return super.split(primaryCol, row, col, metrConstrs);

        // The column is rebuilt as two depth-2 cells, starting at rows 0 and 2, and the method
        // returns 2, the depth of each new cell.
        metrConstrs.setDepth(primaryCol, 0, col, 2);
        metrConstrs.setDepth(primaryCol, 2, col, 2);

        return 2;
    }

    @Override
    public boolean canSplit(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {
        // In a four-row column, only a cell spanning the whole column, depth 4, may split; other
        // column lengths use the default rule alone.
        return super.canSplit(primaryCol, row, col, metrConstrs) &&
               ((metrConstrs.getPrimaryColumnLength(primaryCol) != 4) || (metrConstrs.getDepth(primaryCol, row, col) == 4));

    }

    @Override
    public void addRow(int primaryCol, MeterPageConstraints metrConstrs) {
        super.addRow(primaryCol, metrConstrs);
        // The pairs are joined after super.addRow, so that rows 2 and 3 both exist before the
        // bottom pair is joined.
        joinTopTwoRows(primaryCol, metrConstrs);
        joinBottomTwoRows(primaryCol, metrConstrs);
    }

    @Override
    public void removeRow(int primaryCol, MeterPageConstraints metrConstrs) {

        /**
         * for each column
         */

        for (int c = 0; c < metrConstrs.getColumnsPerRow(primaryCol, 2); c++) {
            // The default split is called directly, not this class's override, so each pair at
            // rows 0 and 2 is broken back into single rows before super.removeRow runs.
            super.split(primaryCol, 0, c, metrConstrs);
            super.split(primaryCol, 2, c, metrConstrs);
        }

        super.removeRow(primaryCol, metrConstrs);

    }

    private void joinTwoRows(int primaryCol, MeterPageConstraints metrConstrs, int first) {

        // The column count of the second row is copied from the first before joining, so the
        // equal-count check in the default canJoin holds for each cell of the pair.
        metrConstrs.setColumnsPerRow(primaryCol, first + 1, metrConstrs.getColumnsPerRow(primaryCol, first));

        for (int i = 0; i < metrConstrs.getColumnsPerRow(primaryCol, first); i++) {
            join(primaryCol, first, i, metrConstrs);
        }

    }

    private void joinTopTwoRows(int primaryCol, MeterPageConstraints metrConstrs) {
        this.joinTwoRows(primaryCol, metrConstrs, 0);
    }

    private void joinBottomTwoRows(int primaryCol, MeterPageConstraints metrConstrs) {
        this.joinTwoRows(primaryCol, metrConstrs, 2);
    }

    @Override
    public int[] getVisibleRowsPerColumn(int primaryCol, MeterPageConstraints metrConstrs) {
        // Three rows show every row; otherwise only rows 0 and 2 are listed, because each is the
        // top of a joined pair.
        return (metrConstrs.getRowsPerColumn(primaryCol) == 3)
                ? new int[] {0, 1, 2}
                : new int[] {0, 2};
    }
}
