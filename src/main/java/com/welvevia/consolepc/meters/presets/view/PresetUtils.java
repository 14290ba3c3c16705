/*
 * Checks a candidate name against existing preset labels, ignoring surrounding whitespace on both
 * sides.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.consolepc.meters.presets.data.MeterPreset;

import java.util.List;

public class PresetUtils {

    public static boolean isDuplicate(final String text, final List<MeterPreset> presets) {
        boolean duplicate = false;
        for (MeterPreset meterPreset : presets) {
            // An empty list gives false, and " Mix " matches a preset labelled "Mix".
            duplicate = meterPreset.getPreset().getLabel().trim().equals(text.trim()) || duplicate;
        }
        return duplicate;
    }

}
