/*
 * Contract for moving a run of rows between two positions.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

public interface IReorderer {
    void reorderRows(int from, int to, int numberOfRows);
}
