/*
 * Turns console data updates for the editable meter layout into model events. getADVKeys creates
 * and stores the two keys this model subscribes to, and dataChange compares each incoming key
 * against them. A layout update is forwarded as PersistentTFTData with the UPDATED event, and a
 * changed flag is forwarded as a Boolean with the HAS_CHANGED event. getADVKeys must run first,
 * because until then the stored keys are null and no update matches.
 */
package com.welvevia.consolepc.meters.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class EditableMeterConfigModel extends AbstractDisplayModel {
	public static final EventType EDITABLE_METER_CONFIG_MODEL_UPDATED = new DefaultEventType();
	public static final EventType EDITABLE_METER_CONFIG_MODEL_HAS_CHANGED = new DefaultEventType();

    private ADVKey meterConfigKey;
    private ADVKey meterConfigChangedKey;

	@Override
	public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
		// The stored keys are replaced on every call, so dataChange always compares against the
		// latest pair.
		meterConfigKey = new ADVKey(ADVBaseKey.ADVEditableMeterLayout);
		meterConfigChangedKey = new ADVKey(ADVBaseKey.ADVEditableMeterLayoutChanged);
		keys.add(meterConfigKey);
		keys.add(meterConfigChangedKey);
		return keys;
	}

	@Override
	public void dataChange(AudioDisplayDataChangeEvent dataChange) {
		// Updates for any other key are ignored.
		if (dataChange.getEncKey().equals(meterConfigKey)) {
			PersistentTFTData persistentTFTData = (PersistentTFTData) dataChange.getData();
			fireEventChanged(EDITABLE_METER_CONFIG_MODEL_UPDATED, persistentTFTData, this);
		} else if (dataChange.getEncKey().equals(meterConfigChangedKey)) {
			// The ADVBoolean is unwrapped and passed on as a plain Boolean.
			boolean meterConfigHasChanged = ((ADVBoolean) dataChange.getData()).getValue();
			fireEventChanged(EDITABLE_METER_CONFIG_MODEL_HAS_CHANGED, Boolean.valueOf(meterConfigHasChanged), this);
		}
	}
}
