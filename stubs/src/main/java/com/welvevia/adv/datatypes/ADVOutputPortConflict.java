/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The output port conflicts that a pending patch set would cause, one record per port.
 */
public class ADVOutputPortConflict extends ADVData {

    private final List<ADVOutputPortConflictData> conflictList;

    public ADVOutputPortConflict(List<ADVOutputPortConflictData> conflictList) {
        this.conflictList = new ArrayList<ADVOutputPortConflictData>(conflictList);
    }

    public List<ADVOutputPortConflictData> getConflictList() {
        return conflictList;
    }
}
