/*
 * Holds the latest output-delay interrogation result. It subscribes to the ADVOPDelay key and
 * replaces its stored ADVOPDelayData whenever a change event carries that type. It then fires
 * DELAY_INTERROGATE_UPDATE so that listeners can reread the data through getDelayInterrogateData.
 */
package com.welvevia.consolepc.delayInterrogate;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVOPDelayData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.Set;

public class DelayInterrogateModel extends AbstractDisplayModel {

    public static final EventType DELAY_INTERROGATE_UPDATE = new DefaultEventType();

    /**
     * Starts as an empty instance and is replaced only by values that passed the instanceof check,
     * so the getter never returns null.
     */
    private ADVOPDelayData data = new ADVOPDelayData();


    public DelayInterrogateModel() {

    }


    public Set<ADVKey> getADVKeys() {
        Set<ADVKey> keys = new HashSet<ADVKey>();
        keys.add(new ADVKey(ADVBaseKey.ADVOPDelay));
        return keys;
    }


    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getData() instanceof ADVOPDelayData) {
           data = (ADVOPDelayData)dataChange.getData();
           fireEventChanged(DELAY_INTERROGATE_UPDATE);

        }
    }


    public ADVOPDelayData getDelayInterrogateData() {
        return data;
    }
}
