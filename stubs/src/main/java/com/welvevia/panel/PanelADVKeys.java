/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel;

import com.welvevia.adv.ADVKey;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ADV keys that one panel has registered.
 */
public final class PanelADVKeys {

    private final int panelId;
    private final Set<ADVKey> keys;

    public PanelADVKeys(int panelId, Collection<ADVKey> keys) {
        this.panelId = panelId;
        this.keys = Collections.unmodifiableSet(new HashSet<ADVKey>(keys));
    }

    public int getPanelId() {
        return panelId;
    }

    public Set<ADVKey> getKeys() {
        return keys;
    }
}
