/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

/**
 * A command set read from the MCS: the id of the command and the command.
 */
public class KLVDeskCommandReadSet extends KLVReadSet {

    private final DeskCommand.CommandID commandID;
    private final DeskCommand deskCommand;

    public KLVDeskCommandReadSet(DeskCommand.CommandID commandID, DeskCommand deskCommand) {
        super(KeyType.KLV_COMMAND_SET);
        this.commandID = commandID;
        this.deskCommand = deskCommand;
    }

    public DeskCommand.CommandID getCommandID() {
        return commandID;
    }

    public DeskCommand getDeskCommand() {
        return deskCommand;
    }
}
