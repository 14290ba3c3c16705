/*
 * Replaces the console maker's library interface of the same name; written from this project's
 * callers (ConsoleMsgDistributor, DummyConsoleMsgDistributor, MemoryModel, MasterControllerLayer).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVKey;
import com.welvevia.panel.comms.KLV.deskcommands.MCADVPanelMapChangeCmd;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.DisplayUpdateEvent;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;

import java.util.Collection;
import java.util.Map;

/**
 * A receiver of what the master controller (MCS) sends, and the sender of what goes back to it.
 * The {@link MasterControllerLayer} hands incoming data to it; models register their keys and send
 * their commands through it.
 */
public interface IncomingMsgHandler {

    /**
     * The kind of handler.
     */
    enum MsgHandlerType {
        CONSOLPC
    }

    /**
     * Connects the handler's layer to the MCS at the given address.
     */
    void startConnection(String address);

    void shutDownConnection();

    /**
     * Called when a connection to the MCS could not be made.
     */
    void disConnected();

    void processAudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event);

    void processDisplayUpdatedEvent(DisplayUpdateEvent event);

    void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event);

    void sendDeskCommand(WriteableDeskCommand deskCommand);

    /**
     * Sends the MCS every key registered so far (a REPLACE of the whole map).
     */
    void sendAllMasterControllerKeys();

    Object findExistingListeners(ADVKey key, Object listener);

    void fireTemplateChangeEvent(TemplateSelectionEvent event);

    void fireMemoryDeskCommandEvent(MemoryDeskCommandEvent event);

    /**
     * Adds a listener of the memory replies and template events; adding it again does nothing.
     */
    void addListener(DisplayEventListener listener);

    void removeListener(DisplayEventListener listener);

    void addListener(ADVKey key, DataChangeListener listener);

    void addListener(Collection<ADVKey> keys, DataChangeListener listener);

    void addListener(Collection<ADVKey> keys, DataChangeListener listener, boolean updateMcs);

    void removeListener(Collection<ADVKey> keys, DataChangeListener listener, boolean updateMcs);

    void removeListener(Collection<ADVKey> keys, DataChangeListener listener);

    void removeListener(ADVKey key, DataChangeListener listener);

    /**
     * Sends a key map {panelId: {sectionId: keys}} to the MCS with the given edit mode.
     */
    void sendKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap, MCADVPanelMapChangeCmd.TEditModes mode);

    void refresh();

    void processPostTemplateLoaded();
}
