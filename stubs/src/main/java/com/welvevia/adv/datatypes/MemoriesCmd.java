/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The memories of the current show, as the MCS sends them (request type ALL_MEMORIES).
 */
public class MemoriesCmd extends MemoryDeskCmd {

    private final List<MemoryObject> memList;

    public MemoriesCmd(RequestType requestType, List<MemoryObject> memList) {
        super(requestType);
        this.memList = Collections.unmodifiableList(new ArrayList<MemoryObject>(memList));
    }

    public List<MemoryObject> getMemList() {
        return memList;
    }

    @Override
    public String toString() {
        return "MemoriesCmd[" + getMemoryDeskCommandType() + ", " + memList + "]";
    }
}
