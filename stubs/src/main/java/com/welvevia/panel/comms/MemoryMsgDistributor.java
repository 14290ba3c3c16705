/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (Main, MasterControlsDelegate, the memory, option-file and port-alias models).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.MCADVPanelMapChangeCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSRestart;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.DisplayUpdateEvent;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The message handler of the memory server traffic: show and memory files, option and port-alias
 * files, system status reads. It has its own connection to the MCS; what comes back is handed, in
 * arrival order and on one thread of its own, to the registered {@link DisplayEventListener}s
 * (memory replies) and to the {@link DataChangeListener}s of the keys (data changes).
 */
public final class MemoryMsgDistributor implements IncomingMsgHandler {

    private static final int PORT = 49153;
    private static final int BUFFER_SIZE = 300000;
    private static final MemoryMsgDistributor INSTANCE = new MemoryMsgDistributor();

    private final List<DisplayEventListener> displayEventListeners = new ArrayList<DisplayEventListener>();
    private final Map<ADVKey, List<DataChangeListener>> keyListeners = new LinkedHashMap<ADVKey, List<DataChangeListener>>();
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "MemoryMsgDistributor");
            thread.setDaemon(true);
            return thread;
        }
    });

    private MasterControllerLayer mcsLayer;
    private PanelLocation location;

    private MemoryMsgDistributor() {
    }

    public static MemoryMsgDistributor getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the connection for the given location. Only the first call builds it; later calls
     * keep the existing one.
     */
    public synchronized void initComms(PanelLocation panelLocation) {
        if (mcsLayer != null) {
            return;
        }
        location = panelLocation;
        mcsLayer = new MasterControllerLayer(panelLocation, this, PORT, BUFFER_SIZE);
        mcsLayer.startCommunications();
    }

    public PanelLocation getPanelLocation() {
        return location;
    }

    private synchronized MasterControllerLayer layer() {
        return mcsLayer;
    }

    public void startConnection(String address) {
        MasterControllerLayer layer = layer();
        if (layer != null) {
            layer.startConnection(address);
        } else {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("MemoryMsgDistributor.startConnection before initComms");
        }
    }

    public void shutDownConnection() {
        MasterControllerLayer layer = layer();
        if (layer != null) {
            layer.shutDownConnection();
        }
    }

    public void disConnected() {
        MasterControllerLayer layer = layer();
        WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Could not connect the memory server to the MCS "
                    + (layer == null ? null : layer.getMCSAddress()));
    }

    /**
     * Sends the command to the MCS; dropped while not connected.
     */
    public void sendDeskCommand(WriteableDeskCommand deskCommand) {
        MasterControllerLayer layer = layer();
        if (deskCommand != null && layer != null) {
            layer.sendMessageToMCS(deskCommand);
        }
    }

    public void processAudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event) {
        processDisplayUpdatedEvent(event);
    }

    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        processDisplayUpdatedEvent(event);
    }

    /**
     * Queues the event for the dispatch thread.
     */
    public void processDisplayUpdatedEvent(final DisplayUpdateEvent event) {
        dispatcher.execute(new Runnable() {
            public void run() {
                try {
                    dispatch(event);
                } catch (RuntimeException ex) {
                    WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).error("Error processing " + event, ex);
                }
            }
        });
    }

    private void dispatch(DisplayUpdateEvent event) {
        if (event instanceof MemoryDeskCommandEvent) {
            fireMemoryDeskCommandEvent((MemoryDeskCommandEvent) event);
        } else if (event instanceof AudioDisplayDataChangeEvent) {
            AudioDisplayDataChangeEvent dataChange = (AudioDisplayDataChangeEvent) event;
            List<DataChangeListener> listeners;
            synchronized (keyListeners) {
                List<DataChangeListener> registered = keyListeners.get(dataChange.getEncKey());
                listeners = registered == null ? Collections.<DataChangeListener>emptyList()
                            : new ArrayList<DataChangeListener>(registered);
            }
            for (DataChangeListener listener : listeners) {
                listener.dataChange(dataChange);
            }
            for (DisplayEventListener listener : displayListeners()) {
                listener.dataChange(dataChange);
            }
        } else if (event instanceof TemplateSelectionEvent) {
            fireTemplateChangeEvent((TemplateSelectionEvent) event);
        } else if (event instanceof MCSRestart) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Memory server: MCS ready "
                        + ((MCSRestart) event).isRestarted().getValue());
        }
    }

    private List<DisplayEventListener> displayListeners() {
        synchronized (displayEventListeners) {
            return new ArrayList<DisplayEventListener>(displayEventListeners);
        }
    }

    public void fireMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        for (DisplayEventListener listener : displayListeners()) {
            listener.processMemoryDeskCommandEvent(event);
        }
    }

    public void fireTemplateChangeEvent(TemplateSelectionEvent event) {
        for (DisplayEventListener listener : displayListeners()) {
            listener.processTemplateSelectionEvent(event);
        }
    }

    public void processPostTemplateLoaded() {
        for (DisplayEventListener listener : displayListeners()) {
            listener.processPostTemplateLoaded();
        }
    }

    /**
     * Adds a listener of the memory replies; adding it again does nothing.
     */
    public void addListener(DisplayEventListener listener) {
        synchronized (displayEventListeners) {
            if (listener != null && !displayEventListeners.contains(listener)) {
                displayEventListeners.add(listener);
            }
        }
    }

    public void removeListener(DisplayEventListener listener) {
        synchronized (displayEventListeners) {
            displayEventListeners.remove(listener);
        }
    }

    public Object findExistingListeners(ADVKey key, Object listener) {
        synchronized (keyListeners) {
            List<DataChangeListener> listeners = keyListeners.get(key);
            return listeners != null && listeners.contains(listener) ? listener : null;
        }
    }

    public void addListener(ADVKey key, DataChangeListener listener) {
        addListener(Collections.singletonList(key), listener, false);
    }

    public void addListener(Collection<ADVKey> keys, DataChangeListener listener) {
        addListener(keys, listener, false);
    }

    /**
     * Registers the listener for the keys, and tells the MCS about them when asked to.
     */
    public void addListener(Collection<ADVKey> keys, DataChangeListener listener, boolean updateMcs) {
        List<ADVKey> added = new ArrayList<ADVKey>();
        synchronized (keyListeners) {
            for (ADVKey key : keys) {
                List<DataChangeListener> listeners = keyListeners.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<DataChangeListener>();
                    keyListeners.put(key, listeners);
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
                added.add(key);
            }
        }
        if (updateMcs && !added.isEmpty()) {
            sendKeys(panelMap(listener.getPanelId(), added), MCADVPanelMapChangeCmd.TEditModes.ADD);
        }
    }

    public void removeListener(ADVKey key, DataChangeListener listener) {
        removeListener(Collections.singletonList(key), listener, false);
    }

    public void removeListener(Collection<ADVKey> keys, DataChangeListener listener) {
        removeListener(keys, listener, false);
    }

    /**
     * Removes the listener from the keys, and tells the MCS about them when asked to.
     */
    public void removeListener(Collection<ADVKey> keys, DataChangeListener listener, boolean updateMcs) {
        List<ADVKey> removed = new ArrayList<ADVKey>();
        synchronized (keyListeners) {
            for (ADVKey key : keys) {
                List<DataChangeListener> listeners = keyListeners.get(key);
                if (listeners != null) {
                    listeners.remove(listener);
                    if (listeners.isEmpty()) {
                        keyListeners.remove(key);
                    }
                }
                removed.add(key);
            }
        }
        if (updateMcs && !removed.isEmpty()) {
            sendKeys(panelMap(listener.getPanelId(), removed), MCADVPanelMapChangeCmd.TEditModes.REMOVE);
        }
    }

    /**
     * Sends every key registered here to the MCS, replacing what it held for this handler.
     */
    public void sendAllMasterControllerKeys() {
        List<ADVKey> keys;
        synchronized (keyListeners) {
            keys = new ArrayList<ADVKey>(keyListeners.keySet());
        }
        if (!keys.isEmpty()) {
            sendKeys(panelMap(0, keys), MCADVPanelMapChangeCmd.TEditModes.REPLACE);
        }
    }

    private static Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap(int panelId, Collection<ADVKey> keys) {
        Map<Integer, Collection<ADVKey>> sections = new HashMap<Integer, Collection<ADVKey>>();
        sections.put(0, keys);
        Map<Integer, Map<Integer, Collection<ADVKey>>> map = new HashMap<Integer, Map<Integer, Collection<ADVKey>>>();
        map.put(panelId, sections);
        return map;
    }

    public void sendKeys(Map<Integer, Map<Integer, Collection<ADVKey>>> panelMap, MCADVPanelMapChangeCmd.TEditModes mode) {
        MasterControllerLayer layer = layer();
        if (layer == null) {
            return;
        }
        try {
            layer.sendMessageToMCS(new MCADVPanelMapChangeCmd(mode, panelMap));
        } catch (IOException ex) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).warn("Error creating the key map to send", ex);
        }
    }

    /**
     * Sends the keys registered here to the MCS again.
     */
    public void refresh() {
        sendAllMasterControllerKeys();
    }
}
