/*
 * Keeps the fader override flag from its data key in a model and tells listeners through
 * CSCP_FADER_OVERRIDE_DATA_UPDATE when a new value is stored. The model comes from outside via
 * setExtControlFaderOverrideModel. It must be set before any data arrives or isDisabledByTouch is
 * read, because the field starts null.
 */
package com.welvevia.consolepc.config.extControl.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.extControl.model.ExtControlFaderOverrideModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class ExtControlFaderOverrideController extends AbstractDisplayModel
{
    public static final EventType CSCP_FADER_OVERRIDE_DATA_UPDATE = new DefaultEventType();
    private ExtControlFaderOverrideModel model;

    @Override
    public Set<ADVKey> getADVKeys()
    {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVExtControlFaderOverride));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange)
    {
        if (dataChange.getData() instanceof ADVBoolean)
        {
            // The boolean is written to the model before the event fires, so a listener calling
            // isDisabledByTouch sees the new value.
            model.setDisabledByTouch((((ADVBoolean) dataChange.getData()).getValue()));
            fireEventChanged(CSCP_FADER_OVERRIDE_DATA_UPDATE);
        }
    }

    public boolean isDisabledByTouch()
    {
        return model.isDisabledByTouch();
    }

    public void setExtControlFaderOverrideModel(ExtControlFaderOverrideModel model)
    {
        this.model = model;
    }
}
