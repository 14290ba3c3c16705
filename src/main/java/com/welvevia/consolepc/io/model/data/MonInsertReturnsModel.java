/*
 * Holds the latest monitor insert-return view display and fires VIEW_UPDATED each time a new one
 * arrives. getADVKeys supplies the single key this model listens on, dataChange replaces the
 * stored display, and getViews reads the entry list of whichever display is current.
 */
package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVMonitorInsertReturnViewDisplay;
import com.welvevia.adv.datatypes.MonitorInsertReturnViewEntry;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MonInsertReturnsModel extends AbstractDisplayModel {
    /**
     * Starts with a freshly constructed display rather than null, so getDisplay returns an object
     * before any data arrives.
     */
    private ADVMonitorInsertReturnViewDisplay display = new ADVMonitorInsertReturnViewDisplay();

    public static final EventType VIEW_UPDATED = new DefaultEventType();


    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Payloads of any other type are ignored and fire no event.
        if (dataChange.getData() instanceof ADVMonitorInsertReturnViewDisplay) {
            display = (ADVMonitorInsertReturnViewDisplay)dataChange.getData();
            fireEventChanged(VIEW_UPDATED);
        }
    }

    public ADVMonitorInsertReturnViewDisplay getDisplay() {
        return display;
    }

    public void setDisplay(ADVMonitorInsertReturnViewDisplay display) {
        this.display = display;
    }

    /**
     * Return the views making up the list content.
     *
     * @return the monitor insert return entries of the current display
     */
    public List<MonitorInsertReturnViewEntry> getViews() {
        return display.getMonitorInsertReturnViewEntryList();
    }

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        // A new set holding this one key, built without an index, is created on each call.
        keys.add(new ADVKey(ADVBaseKey.ADVMonitorInsertReturnViewDisplay));
        return keys;
    }
}
