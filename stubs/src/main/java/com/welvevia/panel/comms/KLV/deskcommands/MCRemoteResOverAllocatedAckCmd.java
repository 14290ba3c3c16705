/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Acknowledges that the resources of the named remote box are over-allocated.
 */
public class MCRemoteResOverAllocatedAckCmd extends AbstractFieldCmd {

    private final String boxName;

    public MCRemoteResOverAllocatedAckCmd(String boxName) throws IOException {
        super(DeskCommand.CommandID.MC_REMOTE_RES_OVER_ALLOCATED_ACK, boxName);
        this.boxName = boxName;
    }

    public String getBoxName() {
        return boxName;
    }
}
