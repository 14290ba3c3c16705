/*
 * Feeds control device configuration list updates from a single data key into the serial control
 * protocol model and announces them with SERIAL_PROTOCOL_DATA_UPDATE. Reads go through the same
 * model, so after the event a listener sees the list that was just stored.
 */
package com.welvevia.consolepc.config.extControl.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVControlDevConfigListData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.extControl.model.WelveviaSerialControlProtocolModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

/**
 * Passes control device configuration list updates into the serial control protocol model.
 * setWelveviaSerialControlProtocolModel must be called before any data arrives, as the model starts
 * null.
 */
public class WelveviaSerialControlProtocolController extends AbstractDisplayModel
{
    public static final EventType SERIAL_PROTOCOL_DATA_UPDATE = new DefaultEventType();
    private WelveviaSerialControlProtocolModel welveviaSerialControlProtocolModel;

    @Override
    public Set<ADVKey> getADVKeys()
    {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVControlDevConfigList));
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange)
    {
        // Other data types are ignored and fire no event.
        if (dataChange.getData() instanceof ADVControlDevConfigListData)
        {
            // Stored before firing, so getControlProtocolListData called inside a listener returns
            // this list.
            welveviaSerialControlProtocolModel.setADVControlDevConfigListData((ADVControlDevConfigListData) dataChange.getData());
            fireEventChanged(SERIAL_PROTOCOL_DATA_UPDATE);
        }
    }

    public ADVControlDevConfigListData getControlProtocolListData()
    {
        return welveviaSerialControlProtocolModel.getControlProtocolListData();
    }


    /**
     * Reads the button count from the stored list, so it also needs the model set, and it reports
     * whatever count the last received list carries.
     */
    public int getButtonCount()
    {
        return welveviaSerialControlProtocolModel.getControlProtocolListData().getButtonCount();
    }

    public void setWelveviaSerialControlProtocolModel(WelveviaSerialControlProtocolModel welveviaSerialControlProtocolModel)
    {
        this.welveviaSerialControlProtocolModel = welveviaSerialControlProtocolModel;
    }
}
