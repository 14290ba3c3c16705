/*
 * Extends the controller contract with the Cleaner lifecycle, data-change listening and listener
 * registration. The constants below are the event types this kind of controller can use. Each is
 * its own DefaultEventType object, created once when the interface is initialised and shared by
 * every implementation.
 */
package com.welvevia.consolepc.portalias.model;

import com.welvevia.adv.ADVKey;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

public interface PortAliasControllerModelEventNotifier extends PortAliasController, Cleaner, DataChangeListener {
    EventType DUPLICATE_ACTIVE_FILENAMES_UPDATE = new DefaultEventType();
    EventType FILENAMES_UPDATE = new DefaultEventType();
    EventType KEYS_REGISTERED = new DefaultEventType();
    EventType FILENAME_ALIAS_RESET = new DefaultEventType();
    EventType FILENAME_ALIAS_REFRESH_UPDATE = new DefaultEventType();
    EventType FILENAME_ALIAS_LOADED = new DefaultEventType();
    EventType INVALID_DUPLICATE_ALIAS = new DefaultEventType();
    EventType OPEN_FILENAMES_LIST = new DefaultEventType();
    EventType SAVE_FILE_VALIDATE_LIST = new DefaultEventType();
    EventType BACKUP_FILES_LIST = new DefaultEventType();
    EventType RESTORE_FILES_LIST = new DefaultEventType();
    EventType PROGRESS_UPDATE = new DefaultEventType();
    EventType PROGRESS_COMPLETED = new DefaultEventType();

    /**
     * Registers a listener; removeListener takes one away again.
     */
    void addCallingThreadListener(CEventListener advPortAliasListener);

    void removeListener(CEventListener advPortAliasListener);

    /**
     * Pairs an ADVKey with one of the event types declared above.
     */
    void addADVKey(ADVKey key, EventType type);
}
