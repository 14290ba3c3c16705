/*
 * Tightens the default join rule so that joining a cell with the cell below is refused when the
 * result would cover three or more rows.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;

public class ApolloMeterSplitHandler extends DefaultMeterPageConstraintsSplitHandler {

    @Override
    public boolean canJoin(int primaryCol, int row, int col, MeterPageConstraints metrConstrs) {

        /**
         * test if the joined cell would span more than 2 rows.
         */
        int firstRow = row;
        int firstRowDepth = metrConstrs.getDepth(primaryCol, firstRow, col);
        // The next cell starts below the current one's full depth; for example, row 0 with depth 1
        // makes row 1 the next cell.
        int secondRow = row + firstRowDepth;
        int secondRowDepth = metrConstrs.getDepth(primaryCol, secondRow, col);

        // Example: depths 1 and 1 add up to 2, so the join is allowed; depths 2 and 1 add up to 3,
        // so it is refused.
        return super.canJoin(primaryCol, row, col, metrConstrs) && (firstRowDepth + secondRowDepth < 3);


    }

}
