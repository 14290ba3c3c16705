/*
 * Part of the replacement for the console maker's KLV library; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;


/**
 * A command read from the MCS whose payload has no reader here: its id and its payload.
 */
public class KLVReceivedCommand implements DeskCommand {

    private final DeskCommand.CommandID commandID;
    private final byte[] payload;

    public KLVReceivedCommand(DeskCommand.CommandID commandID, byte[] payload) {
        this.commandID = commandID;
        this.payload = payload.clone();
    }

    @Override
    public String toString() {
        return "KLVReceivedCommand[" + commandID + ", " + payload.length + " bytes]";
    }
}
