/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.welvevia.presets.bean.PresetEntity;

/**
 * The presets stored on the console, by the id of the folder that holds them (e.g. the meter
 * presets folder).
 */
public class PresetList extends ADVData {

    private final Map<Integer, List<PresetEntity>> presets;

    public PresetList(Map<Integer, List<PresetEntity>> presets) {
        this.presets = new LinkedHashMap<Integer, List<PresetEntity>>(presets);
    }

    /** The presets of each folder, by folder id. */
    public Map<Integer, List<PresetEntity>> getPresets() {
        return presets;
    }
}
