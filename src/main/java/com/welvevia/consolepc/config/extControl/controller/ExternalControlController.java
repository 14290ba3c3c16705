/*
 * Holds the latest console data in an ExternalControlModel and answers questions about single
 * console settings from it. dataChange stores each ConsoleData update and then fires
 * CONSOLE_DATA_UPDATE. The query methods all read the stored data through the model, so
 * setExternalControlModel must be called before data arrives or any query runs.
 */
package com.welvevia.consolepc.config.extControl.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.extControl.model.ExternalControlModel;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class ExternalControlController extends AbstractDisplayModel
{
    public static final EventType CONSOLE_DATA_UPDATE = new DefaultEventType();
    private ExternalControlModel externalControlModel;

    @Override
    public Set<ADVKey> getADVKeys()
    {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVConsoleData));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange)
    {
        if (dataChange.getData() instanceof ConsoleData)
        {
            externalControlModel.setConsoleData((ConsoleData) dataChange.getData());
            fireEventChanged(CONSOLE_DATA_UPDATE);
        }
    }

    public boolean isControlsettingEnabled(ConsoleSettingID consoleSettingID)
    {
        // A setting counts as enabled only when its value text is exactly "1", and as disabled
        // only when it is exactly "0". Any other text, such as "2", makes both methods return
        // false, so a setting can be neither.
        return externalControlModel.getConsoleData().getConsoleSetting(consoleSettingID).getValue().getStringData().equals("1");
    }

    public boolean isControlsettingDisabled(ConsoleSettingID consoleSettingID)
    {
        return externalControlModel.getConsoleData().getConsoleSetting(consoleSettingID).getValue().getStringData().equals("0");
    }

    public boolean isControlsettingKnown(ConsoleSettingID consoleSettingID)
    {
        // True only when the setting looked up for the ID carries that same ID.
        return externalControlModel.getConsoleData().getConsoleSetting(consoleSettingID).getConsoleSettingID().equals(consoleSettingID);
    }

    public void setExternalControlModel(ExternalControlModel externalControlModel)
    {
        this.externalControlModel = externalControlModel;
    }
}
