/*
 * Holds the folder id under which meter layout presets are listed and created.
 */
package com.welvevia.consolepc.meters.presets;

public interface MeterPresetConstants {
    public static final int METER_PRESET_FOLDER_ID = 3;
}
