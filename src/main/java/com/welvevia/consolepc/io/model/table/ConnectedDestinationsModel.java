/*
 * Questions a table model answers about connected destinations: which rows hold them, whether a
 * row and column selection touches them, which columns hold destinations and patches, and merged
 * row ranges.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.consolepc.io.model.util.RangeRows;

public interface ConnectedDestinationsModel {

    boolean hasConnectedDestination(int row);

    boolean areConnectedDestinationsSelected(int[] rows, int[] columns);

    boolean containsUnlockedDestinations(int[] rows, int[] columns);

    int getConnectedDestinationsColumn();
    boolean isPatchColumn(int column);
    int getPatchColumn();

    RangeRows getRangeAssociated(int row, int column);
}
