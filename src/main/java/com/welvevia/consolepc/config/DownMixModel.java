/*
 * Holds six downmix configurations indexed 0 to 5. Each is keyed by an ADVFixedOptions key
 * carrying that index, and each change event carrying DownMixData replaces the entry at the key's
 * index and fires DOWN_MIX_UPDATE.
 */
package com.welvevia.consolepc.config;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownMixModel extends AbstractDisplayModel {

    private static final int DOWNMIX_CONFIGS = 6;

    public static final String WELVEVIA_DEFAULT = "WELVEVIA DEFAULT";

    public static final EventType DOWN_MIX_UPDATE = new DefaultEventType();

    /**
     * Holds whichever configuration was received last, whatever its index.
     */
    private DownMixData data = new DownMixData();
    private List<DownMixData> dataList = new ArrayList<DownMixData>();

    public DownMixModel() {
        // Pre-filled with empty DownMixData, so getData(0) to getData(5) return an object even
        // before any update.
        for (int i = 0; i < DOWNMIX_CONFIGS; i++) {
            dataList.add(new DownMixData());
        }
    }

    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        for (int i = 0; i < DOWNMIX_CONFIGS; i++) {
            keys.add(new ADVKey(ADVBaseKey.ADVFixedOptions, i));
        }

        return keys;
    }


    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getData() instanceof DownMixData) {
            data = (DownMixData) dataChange.getData();
            // The list position comes from the key's index; an index outside 0 to 5 makes set
            // throw IndexOutOfBoundsException.
            dataList.set(dataChange.getEncKey().getIndex(), data);
            fireEventChanged(DOWN_MIX_UPDATE);
        }

    }

    public DownMixData getData(int index) {
        return dataList.get(index);
    }
}
