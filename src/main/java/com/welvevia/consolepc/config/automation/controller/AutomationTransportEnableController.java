/*
 * Mirrors the console's automation transport enable flag into a model and tells listeners when it
 * changes. The controller subscribes to one ADV key. It stores each boolean update in the shared
 * AutomationTransportEnableModel, then fires AUTOMATION_TRANSPORT_ENABLE_DATA_UPDATE so listeners
 * can read the new value through isEnabled.
 */
package com.welvevia.consolepc.config.automation.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.automation.model.AutomationTransportEnableModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class AutomationTransportEnableController extends AbstractDisplayModel {
    /**
     * Fired after every accepted update; a listener reading isEnabled at that point sees the value
     * just stored.
     */
    public static final EventType AUTOMATION_TRANSPORT_ENABLE_DATA_UPDATE =
            new DefaultEventType();

    private AutomationTransportEnableModel model;

    public AutomationTransportEnableController(AutomationTransportEnableModel model) {
        this.model = model;
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        // A fresh set is built on every call and holds the single automation transport enable key.
        return new HashSet<ADVKey>() {{
            add(new ADVKey(ADVBaseKey.ADVAutomationTransportEnable));
        }};
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Payloads of any other type are dropped without touching the model or firing the event.
        if (dataChange.getData() instanceof ADVBoolean) {
            model.setEnabled(((ADVBoolean)dataChange.getData()).getValue());
            // The model is written before this fires, so listeners never read the previous value
            // in response to it.
            fireEventChanged(AUTOMATION_TRANSPORT_ENABLE_DATA_UPDATE);
        }
    }

    public boolean isEnabled() {
        return model.isEnabled();
    }
}
