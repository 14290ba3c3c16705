/*
 * Tracks the console's preset-screen state. While active, it listens to the console message
 * distributor for one preset-screen key. When a change for that key arrives, it republishes the
 * boolean value as PRESETS_SCREENS_STATE_UPDATED, with itself as source. Both activate and cleanup
 * call getADVKeys, which replaces the stored key.
 */
package com.welvevia.consolepc.presets.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class PresetInSurfaceModel extends AbstractDisplayModel {

    private ADVKey presetScreenADVKey;

    public static final EventType PRESETS_SCREENS_STATE_UPDATED = new DefaultEventType();

    public PresetInSurfaceModel() {

    }

    @Override
    public void activate() {
        ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
    }

    @Override
    public void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
    }

    /**
     * Creates the preset screen key and returns it in a new set.
     */
    @Override
    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        // Each call replaces the stored key, so dataChange matches against the key created most
        // recently, relying on ADVKey equality.
        presetScreenADVKey = new ADVKey(ADVBaseKey.ADVPresetScreen);
        keys.add(presetScreenADVKey);
        return keys;
    }

    /**
     * Gets data from the console.
     * @param dataChange the data
     */
    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getEncKey().equals(presetScreenADVKey)) {
            // The data for this key is cast to ADVBoolean, and listeners receive its plain boolean
            // value as the closure.
            ADVBoolean someScreensInActive = (ADVBoolean) dataChange.getData();
            fireEventChanged(PRESETS_SCREENS_STATE_UPDATED, someScreensInActive.getValue(), this);
        }
    }
}
