/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The input port conflicts that a pending patch set would cause, one record per port.
 */
public class ADVInputPortConflict extends ADVData {

    private final List<ADVInputPortConflictData> conflictList;

    public ADVInputPortConflict(List<ADVInputPortConflictData> conflictList) {
        this.conflictList = new ArrayList<ADVInputPortConflictData>(conflictList);
    }

    public List<ADVInputPortConflictData> getConflictList() {
        return conflictList;
    }
}
