package com.welvevia.consolepc.gpio.model.table;

/**
 * Chooses which GPI port columns are shown; see GPIPortCols.getColsForView.
 */
enum GPIOViewMode {
    NORMAL,
    // Show a view more suited for an Ember Plus connection
    EMBER_PLUS
}
