package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

public class DefaultMeterPageConstraintsSplitHandler implements MeterPageConstraintsSplitHandler {

    public DefaultMeterPageConstraintsSplitHandler() {

    }

    /**
     * This method returns true if the depth of a cell is greater than 1 AND the next cell has depth 0 AND the columns
     * per row is the same in both rows
     *
     * @param metrConstrs MeterPageConstraints
     * @param row         row
     * @param col         column
     * @return true/false
     */
    @Override
    public boolean canSplit(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {
        // row must not be the last, since row + 1 is read; the next row must be covered (depth 0)
        // with the same column count.
        return ((row < metrConstrs.getPrimaryColumnLength(primaryCol) - 1) &&
                (metrConstrs.getDepth(primaryCol, row, col) > 1) &&
                (metrConstrs.getDepth(primaryCol, row + 1, col) == 0) &&
                ((metrConstrs.getColumnsPerRow(primaryCol, row) == metrConstrs.getColumnsPerRow(primaryCol, row + 1))));

    }

    @Override
    public boolean canJoin(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {

        try {
            int depth = metrConstrs.getDepth(primaryCol, row, col);
            int nc = metrConstrs.getColumnsPerRow(primaryCol, row);

            if (depth > 0 && (nc > 0)) {

                // Checks the cell's own rows plus the row below that the join would take in.
                for (int i = row; i <= row + depth; i++) {
                    // some columns per row are zero
                    // this may happen when joining top row from multi row join
                    // some rows have a depth of -1 meaning these are "off screen" but
                    // have their columns per row set to 0.
                    if (metrConstrs.getDepth(primaryCol, i, 0) == -1) {
                        return false;
                    }
                    // Rows with different column counts cannot merge cell for cell.
                    if (metrConstrs.getColumnsPerRow(primaryCol, i) != nc) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            // if an exception was thrown, log it and refuse the join
            WelveviaLogger.getLogger(LoggingCategory.METER).error(ex.toString());
            // Any RuntimeException from the lookups is logged and counts as no join.
            return (false);
        }
    }

    @Override
    public int split(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {

        //find top:
        int topOfCell = row;

        // Depth 0 marks a row covered by the cell above; the walk relies on a non-zero depth at or
        // above row.
        while (metrConstrs.getDepth(primaryCol, topOfCell, col) == 0) {
            topOfCell--;
        }

        int topValue = metrConstrs.getDepth(primaryCol, topOfCell, col);

        if (topValue > 1) {
            /**
             * place 1 at the top and then bottom = topValue - 1
             */

            metrConstrs.setDepth(primaryCol, topOfCell, col, 1);
            // E.g. top depth 3 becomes 1 at the top and 2 in the next row; only one row is peeled
            // off.
            metrConstrs.setDepth(primaryCol, topOfCell + 1, col, topValue - 1);
        }
        // Always 1, the top cell's new depth, even when the cell was already one row.
        return 1;
    }

    @Override
    public int join(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {
        //find top:

        int topOfCell = row;

        while (metrConstrs.getDepth(primaryCol, topOfCell, col) == 0) {
            topOfCell--;
        }
        int topValue = metrConstrs.getDepth(primaryCol, topOfCell, col); //this is the top value.

        /**
         * check if we can join
         */
        int lowerRow = topOfCell + topValue;
        // lowerRow is the first row after this cell; its depth is added to the top.
        int lowerRowValue = metrConstrs.getDepth(primaryCol, lowerRow, col);

        // A negative depth marks an off-screen row; either way the cell is returned unchanged.
        if (lowerRowValue < 0 || lowerRow >= metrConstrs.getMaxRowsPerCol()) {
            return (topValue); // over the edge
        } else {
            // Ok to join, set lower to 0 , increase height of top by lower depth
            metrConstrs.setDepth(primaryCol, lowerRow, col, 0);
            // E.g. top 2 plus lower 1 gives depth 3, and the lower row becomes covered.
            metrConstrs.setDepth(primaryCol, topOfCell, col, topValue + lowerRowValue);

            return (topValue + lowerRowValue);// as if were to split it again below...

        }

    }

    /**
     * This adds a row at the bottom.
     */
    @Override
    public void addRow(int primaryCol, MeterPageConstraints metrConstrs) {

        // The new bottom row copies the last row's column count and has depth 1.
        int lastRow = metrConstrs.getPrimaryColumnLength(primaryCol) - 1;
        int numColRows = metrConstrs.getColumnsPerRow(primaryCol, lastRow);
        metrConstrs.addRow(primaryCol, numColRows, 1);
    }

    @Override
    public void removeRow(int primaryCol, MeterPageConstraints metrConstrs) {
        metrConstrs.breakRowFromMerge(primaryCol, 3);

        metrConstrs.removeRow(primaryCol);

    }

    @Override
    public int[] getVisibleRowsPerColumn(int primaryCol, MeterPageConstraints metrConstrs) {

        // Three-row columns show rows 0 to 2, all others 0 to 3.
        return metrConstrs.getRowsPerColumn(primaryCol) == 3 ?
                new int[]{0, 1, 2} :
                new int[]{0, 1, 2, 3};
    }


}
