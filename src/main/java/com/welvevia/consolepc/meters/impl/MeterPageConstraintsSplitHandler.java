package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterPageConstraints;

/**
 * Per-console strategy for splitting and joining meter cells. MeterPageFactory gives TFT pages the
 * Artemis or the Apollo implementation, chosen by console type.
 */
public interface MeterPageConstraintsSplitHandler {
    /**
     * Check this before split. Both calls take the same column, row and cell indices.
     */
    boolean canSplit(int column, int row, int cell, MeterPageConstraints meterPageConstraints);

    /**
     * splits the nominated cell in the specified column and row
     * @param column
     * @param row
     * @param cell
     * @param meterPageConstraints
     */
    int split(int column, int row, int cell, MeterPageConstraints meterPageConstraints);

    /**
     * Check this before join. Both calls take the same column, row and cell indices.
     */
    boolean canJoin(int column, int row, int cell, MeterPageConstraints meterPageConstraints);

    /**
     * joins the nominated cell in the specified column and row
     * @param column
     * @param row
     * @param cell
     * @param constraints
     */
    int join(int column, int row, int cell, MeterPageConstraints constraints);

    /**
     * Row count is changed per column, not for the whole page.
     */
    void addRow(int column, MeterPageConstraints meterPageConstraints);

    void removeRow(int column, MeterPageConstraints meterPageConstraints);

    /**
     * gets an array of visible rows for the column
     * @param column
     */
    int[] getVisibleRowsPerColumn(int column, MeterPageConstraints meterPageConstraints);
}
