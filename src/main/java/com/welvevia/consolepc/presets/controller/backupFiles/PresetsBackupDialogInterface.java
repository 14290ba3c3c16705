package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.presets.bean.PresetEntity;

/**
 * Lets the backup flow ask before an existing preset file in the output directory is replaced.
 */
interface PresetsBackupDialogInterface {

    /**
     * Method that asks if we want to override the input preset.
     *
     * @param presetEntity
     * @return true if the user want to override the input Preset.
     */
    boolean isOverridePreset(PresetEntity presetEntity);
}
