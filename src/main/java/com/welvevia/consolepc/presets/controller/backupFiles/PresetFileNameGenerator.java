/*
 * Names a backup file by appending .WelveviaPathPreset to the preset's label; for example, "Mic 1"
 * gives "Mic 1.WelveviaPathPreset".
 */
package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.presets.bean.PresetEntity;

class PresetFileNameGenerator extends AbstractPresetFileNameGenerator {

    @Override
    public String getFileName(PresetEntity presetEntity) {
        return presetEntity.getLabel() +".WelveviaPathPreset";
    }
}
