/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMsgDistributor, GlobalModelMonitor).
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The keys of the global models, which stay registered with the MCS when all other keys are
 * removed.
 */
public final class GlobalKeyManager {

    private static final GlobalKeyManager INSTANCE = new GlobalKeyManager();

    private final Set<ADVKey> globalKeys = new HashSet<ADVKey>();

    private GlobalKeyManager() {
    }

    public static GlobalKeyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addGlobalKey(ADVKey key) {
        globalKeys.add(key);
    }

    public synchronized void removeGlobalKeys(Collection<ADVKey> keys) {
        globalKeys.removeAll(keys);
    }

    /**
     * @return a new list of the given keys less the global ones
     */
    public synchronized List<ADVKey> removeGlobalKeysFromList(List<ADVKey> keys) {
        List<ADVKey> result = new ArrayList<ADVKey>(keys);
        result.removeAll(globalKeys);
        return result;
    }
}
