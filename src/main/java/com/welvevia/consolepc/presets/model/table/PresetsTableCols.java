/*
 * Maps column indexes to PresetsCols constants and gives the visible column count.
 */
package com.welvevia.consolepc.presets.model.table;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

class PresetsTableCols {

    static PresetsCols getColumnEnum(int columnIndex) {
        // With five constants, index 4 returns DEFAULT_ERROR itself, and index 5 or higher logs a
        // mismatch and falls back to it.
        if (columnIndex < PresetsCols.values().length) {
            return PresetsCols.values()[columnIndex];
        }
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, new IndexOutOfBoundsException().getStackTrace()[0]);
        return PresetsCols.DEFAULT_ERROR;
    }

    static int getColumnCount() {
        return PresetsCols.getCount();
    }
}
