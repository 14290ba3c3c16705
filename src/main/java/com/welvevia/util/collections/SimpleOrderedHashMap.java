package com.welvevia.util.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A hash map that keeps its keys in insertion order and hands them out as a list.
 */
public class SimpleOrderedHashMap<K, V> extends LinkedHashMap<K, V> implements OrderedList<K> {

    private static final long serialVersionUID = 1L;

    public SimpleOrderedHashMap() {
        super();
    }

    public SimpleOrderedHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    @Override
    public List<K> getKeyList() {
        return new ArrayList<K>(keySet());
    }

    /**
     * The values in key order, as a list (a copy: changing it does not change the map).
     */
    @Override
    public List<V> values() {
        return new ArrayList<V>(super.values());
    }
}
