/*
 * Tracks whether Ember+ is enabled by listening to a single data key and announces each stored
 * change to listeners with EMBER_PLUS_UPDATE.
 */
package com.welvevia.consolepc.config.extControl.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class EmberPlusController extends AbstractDisplayModel
{
    public static final EventType EMBER_PLUS_UPDATE = new DefaultEventType();
    /**
     * Stays false until the first boolean update arrives.
     */
    private boolean emberPlusEnabled = false;

    @Override
    public Set<ADVKey> getADVKeys()
    {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVEmberPlusData));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange)
    {
        // Data of any other type is ignored and fires no event, so listeners only hear about
        // values actually stored.
        if (dataChange.getData() instanceof ADVBoolean)
        {
            emberPlusEnabled = ((ADVBoolean) dataChange.getData()).getValue();
            fireEventChanged(EMBER_PLUS_UPDATE);
        }
    }

    public boolean isEmberPlusEnabled()
    {
        return emberPlusEnabled;
    }
}
