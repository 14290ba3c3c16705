/*
 * Watches two ADV keys, the presets list and the preset error string, and turns their data changes
 * into events. A presets change replaces presetsList with a PresetsList built from the incoming
 * PresetList and fires PRESETS_MODEL_UPDATED. An error-string change fires
 * PRESET_MODEL_ERROR_EVENT with the text as the closure, but only when that text is not empty.
 * getADVKeys creates the key objects that dataChange compares against. Until it has run, both keys
 * are null, and no data change matches either branch.
 */
package com.welvevia.consolepc.meters.presets.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVUpdatableString;
import com.welvevia.adv.datatypes.PresetList;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.presets.bean.PresetsList;
import com.welvevia.util.StringUtils;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class MeterPresetsModel extends AbstractDisplayModel {

    private ADVKey presetsADVKey;
    private ADVKey presetsErrorADVKey;
    /**
     * Starts as an empty list, so getPresetsList never returns null before the first update.
     */
    protected PresetsList presetsList = new PresetsList();

    public static final EventType PRESETS_MODEL_UPDATED = new DefaultEventType();
    public static final EventType PRESET_MODEL_ERROR_EVENT = new DefaultEventType();

    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        presetsADVKey = new ADVKey(ADVBaseKey.ADVPresets);
        presetsErrorADVKey = new ADVKey(ADVBaseKey.ADVPresetErrorString);
        keys.add(presetsADVKey);
        keys.add(presetsErrorADVKey);
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getEncKey().equals(presetsADVKey)) {
            PresetList incomingPresetList = (PresetList) dataChange.getData();
            // A new object replaces the old one, so a list handed out earlier by getPresetsList
            // keeps its earlier contents.
            presetsList = new PresetsList(incomingPresetList);
            fireEventChanged(PRESETS_MODEL_UPDATED, presetsList, this);
        } else if(dataChange.getEncKey().equals(presetsErrorADVKey)) {
            ADVUpdatableString errorMessage = (ADVUpdatableString)dataChange.getData();
            // An empty message fires nothing, so listeners only ever get non-empty error text.
            if(StringUtils.isNotEmpty(errorMessage.getString())) {
                fireEventChanged(PRESET_MODEL_ERROR_EVENT, errorMessage.getString(), this);
            }
        }
    }

    public PresetsList getPresetsList() {
        return presetsList;
    }

}
