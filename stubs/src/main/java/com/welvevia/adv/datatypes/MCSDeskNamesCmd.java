/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The names of the desks of the console network, by hardware id.
 */
public class MCSDeskNamesCmd extends ADVData {

    private final Map<Long, String> deskNames;

    public MCSDeskNamesCmd(Map<Long, String> deskNames) {
        this.deskNames = Collections.unmodifiableMap(new LinkedHashMap<Long, String>(deskNames));
    }

    public Map<Long, String> getDeskNames() {
        return deskNames;
    }

    @Override
    public String toString() {
        return "MCSDeskNamesCmd" + deskNames;
    }
}
