/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

/**
 * Tells the memory screens which show is now current, by its uuid (request type CURRENT_SHOW).
 */
public class CurrentShowUpdateCmd extends MemoryDeskCmd {

    private final String uuid;

    public CurrentShowUpdateCmd(String uuid, RequestType requestType) {
        super(requestType);
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "CurrentShowUpdateCmd[" + getMemoryDeskCommandType() + ", " + uuid + "]";
    }
}
