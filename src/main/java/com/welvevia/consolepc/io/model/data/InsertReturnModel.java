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
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class InsertReturnModel extends AbstractDisplayModel {
    private InsertSendReturnViewDisplay display;

    private Set<ADVKey> listAdvKeys = new TreeSet<ADVKey>();

    private List<InsertSendReturnViewDisplay> displays = new ArrayList<InsertSendReturnViewDisplay>();

    private int requestedIndex;

    public static final EventType VIEW_UPDATED = new DefaultEventType();

    @Override
    public Set<ADVKey> getADVKeys() {
        // Returns a copy, so callers cannot change the set of registered keys.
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
     * Request the insert return view display for the given list index by registering
     * this model as a listener for its ADV key.
     *
     * @param listIndex  the list index
     */
    public void requestListContents(int listIndex) {

        // A negative index adds no key, but the keys already held are still registered again. Keys
        // pile up, so indexes requested earlier stay subscribed.
        if (listIndex > -1) {
            listAdvKeys.add(new ADVKey(ADVBaseKey.ADVInsertReturnViewDisplay, listIndex));
        }
        ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
        ConsoleMsgDistributor.getInstance().updateMasterControllerKeys();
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
        // Throws NullPointerException until a display has been set, either from the cache or from
        // a received update.
        return display.getViews();
    }

    public void requestDisplay(int listIndex) {
        this.requestedIndex = listIndex;

        //Use the cached display if available, otherwise request it
        if ((displays.isEmpty()) || (displays.size() <= listIndex) || displays.get(listIndex) == null) {
            requestListContents(listIndex);
        } else {
            setDisplay(displays.get(listIndex));
            fireEventChanged(VIEW_UPDATED);
        }

    }
}
