package com.welvevia.consolepc.io.model.data;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.InsertSendReturnView;
import com.welvevia.adv.datatypes.InsertSendReturnViewDisplay;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class InsertSendModel extends AbstractDisplayModel {
    private InsertSendReturnViewDisplay display;

    private Set<ADVKey> listAdvKeys = new TreeSet<ADVKey>();

    private ArrayList<InsertSendReturnViewDisplay> displays = new ArrayList<InsertSendReturnViewDisplay>();

    private int requestedIndex;

    public static final EventType VIEW_UPDATED = new DefaultEventType();

    @Override
    public Set<ADVKey> getADVKeys() {
        HashSet<ADVKey> keys = new HashSet<ADVKey>();
        keys.addAll(listAdvKeys);
        return keys;
    }


    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        int index = dataChange.getEncKey().getIndex();

        // Pads with nulls so that set() at the index cannot go out of range. A null slot means
        // data for that index has not arrived yet.
        while (displays.size() <= index) {
            displays.add(null);
        }
        displays.set(index, (InsertSendReturnViewDisplay)dataChange.getData());

        //If the received message is the same as the last request then update this models
        //list view
        if (requestedIndex == index) {
            setDisplay(displays.get(index));
        }

        // Fired on every update, even when the update is only cached and the current display is
        // unchanged.
        fireEventChanged(VIEW_UPDATED);
    }


    /**
     * Request the insert send view display for the given list index, replacing any
     * previously registered key with the one for this index.
     *
     * @param listIndex  the list index
     */
    public void requestListContents(int listIndex) {
        if (listIndex > -1) {
            // The old key is removed before clearing, so only one index is subscribed at a time. A
            // negative index leaves the current subscription as it was.
            ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
            listAdvKeys.clear();
            listAdvKeys.add(new ADVKey(ADVBaseKey.ADVInsertSendViewDisplay, listIndex));
            ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
            ConsoleMsgDistributor.getInstance().updateMasterControllerKeys();
        }


    }

    public InsertSendReturnViewDisplay getDisplay() {
        return display;
    }


    public void setDisplay(InsertSendReturnViewDisplay display) {
        this.display = display;
    }

    /**
     * Return the views making up the list content.
     *
     * @return the views of the current display
     */
    public ArrayList<InsertSendReturnView> getViews() {
        // Throws NullPointerException until an update for the requested index has arrived.
        return display.getViews();
    }

    public void requestDisplay(int listIndex) {
        this.requestedIndex = listIndex;

        // The cache is not consulted here. Every call subscribes again, and the display is only
        // set when dataChange delivers the requested index.
        requestListContents(listIndex);

    }
}
