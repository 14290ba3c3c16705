package com.welvevia.util.collections;

import java.util.List;

/**
 * A collection whose keys keep the order in which they were added.
 */
public interface OrderedList<K> {

    /** The keys in insertion order (a copy). */
    List<K> getKeyList();
}
