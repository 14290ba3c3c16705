/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, DummyConsoleMsgDistributor).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVKey;
import com.welvevia.panel.event.DataChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of which {@link DataChangeListener}s want which {@link ADVKey}s. A key on the
 * primary path ({@link ADVKey#PRIMARY_PATH_ID}) is a primary key; a key on any other path is an
 * alternate key, whose listeners get the value of that key as seen through that path.
 */
public final class ADVPanelListener {

    private static final ADVPanelListener INSTANCE = new ADVPanelListener();

    private final Map<ADVKey, List<DataChangeListener>> primary = new LinkedHashMap<ADVKey, List<DataChangeListener>>();
    private final Map<ADVKey, List<DataChangeListener>> alternate = new LinkedHashMap<ADVKey, List<DataChangeListener>>();

    private ADVPanelListener() {
    }

    public static ADVPanelListener getInstance() {
        return INSTANCE;
    }

    private Map<ADVKey, List<DataChangeListener>> mapFor(ADVKey key) {
        return key.getPathId() == ADVKey.PRIMARY_PATH_ID ? primary : alternate;
    }

    /**
     * Adds the listener for the key; a listener already registered for the key is not added twice.
     */
    public synchronized void addListener(ADVKey key, DataChangeListener listener) {
        if (key == null || listener == null) {
            return;
        }
        Map<ADVKey, List<DataChangeListener>> map = mapFor(key);
        List<DataChangeListener> listeners = map.get(key);
        if (listeners == null) {
            listeners = new ArrayList<DataChangeListener>();
            map.put(key, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener for the key; the key is forgotten when it has no listener left.
     */
    public synchronized void removeListener(ADVKey key, DataChangeListener listener) {
        if (key == null) {
            return;
        }
        Map<ADVKey, List<DataChangeListener>> map = mapFor(key);
        List<DataChangeListener> listeners = map.get(key);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                map.remove(key);
            }
        }
    }

    /**
     * @return a copy of the listeners of the primary key, or null when it has none
     */
    public synchronized Collection<DataChangeListener> getADVListeners(ADVKey key) {
        List<DataChangeListener> listeners = primary.get(key);
        return listeners == null ? null : new ArrayList<DataChangeListener>(listeners);
    }

    /**
     * @return a copy of the listeners of the alternate key (the key with its path id set), or null
     *         when it has none
     */
    public synchronized Collection<DataChangeListener> getAlternateADVListeners(ADVKey key) {
        List<DataChangeListener> listeners = alternate.get(key);
        return listeners == null ? null : new ArrayList<DataChangeListener>(listeners);
    }

    /**
     * @return a new list of every primary key; the caller may change it
     */
    public synchronized List<ADVKey> getADVKeys() {
        return new ArrayList<ADVKey>(primary.keySet());
    }

    /**
     * @return a new list of every alternate key; the caller may change it
     */
    public synchronized List<ADVKey> getAlternativeADVKeys() {
        return new ArrayList<ADVKey>(alternate.keySet());
    }

    /**
     * @return the number of registered keys, primary and alternate
     */
    public synchronized int getListenerSize() {
        return primary.size() + alternate.size();
    }

    /**
     * Forgets every key but the global ones ({@link GlobalKeyManager}), which stay registered with
     * the MCS and so keep their listeners.
     */
    public synchronized void clearListeners() {
        primary.keySet().removeAll(
                    GlobalKeyManager.getInstance().removeGlobalKeysFromList(new ArrayList<ADVKey>(primary.keySet())));
        alternate.clear();
    }
}
