/*
 * Wraps a PresetEntity so it can be shown and sorted. toString gives the preset's label, and
 * compareTo orders presets by label with an alphanumeric comparison.
 */
package com.welvevia.consolepc.meters.presets.data;

import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.util.AlphanumComparator;

public class MeterPreset implements Comparable {

    private PresetEntity preset;
    private  AlphanumComparator alphanumComparator;

    public MeterPreset(PresetEntity preset) {
        alphanumComparator = new AlphanumComparator();
        this.preset = preset;
    }

    public PresetEntity getPreset() {
        return preset;
    }

    @Override
    public String toString() {
        // A wrapper with no entity shows as empty text.
        return preset != null ? preset.getLabel() : "";
    }

    @Override
    public int compareTo(Object o) {
        MeterPreset that = (MeterPreset)o;
        // o must be a MeterPreset and both wrappers must hold an entity; otherwise the cast or
        // getLabel throws.
        return alphanumComparator.compare(this.preset.getLabel(), that.getPreset().getLabel());
    }
}
