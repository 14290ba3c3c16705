/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ADVSingletonHelper).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVKey;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * A model of console values: it names the keys it wants, registers them with the console's
 * message handler (and so with the MCS) while it is active, and gets their values through
 * {@link #dataChange}. Its own listeners hear of changes through the events it fires.
 */
public abstract class AbstractDisplayModel extends SwingEventNotifier implements DataChangeListener {

    /**
     * @return the keys the model wants
     */
    public abstract List<ADVKey> getADVKeys();

    /**
     * Registers the model for its keys, and tells the MCS about them.
     */
    public void activate() {
        ConsoleMsgDistributor.getInstance().addListener(new ArrayList<ADVKey>(getADVKeys()), this, true);
    }

    /**
     * Unregisters the model from its keys, and tells the MCS.
     */
    public void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(new ArrayList<ADVKey>(getADVKeys()), this, true);
    }

    /**
     * @return 0: the model belongs to no panel of the desk
     */
    public int getPanelId() {
        return 0;
    }
}
