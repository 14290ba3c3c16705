/*
 * Defines the contract for port-list notifiers: listener registration, key registration and list
 * requests, plus cleanup and data-change handling.
 */
package com.welvevia.consolepc.newio.model;

import com.welvevia.adv.ADVKey;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;

public interface PortControllerEventNotifier extends Cleaner, DataChangeListener {
    void addCallingThreadListener(CEventListener listener);

    void removeListener(CEventListener listener);

    void addADVKey(ADVKey key);

    /**
     * requestList and requestListContents are separate calls, one for the list itself and one for
     * its contents.
     */
    void requestList();

    void requestListContents();
}
