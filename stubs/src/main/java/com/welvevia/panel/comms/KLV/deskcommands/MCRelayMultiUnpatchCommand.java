/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;
import java.util.List;

/**
 * Several relay function unpatches sent as one command.
 */
public class MCRelayMultiUnpatchCommand extends AbstractFieldCmd implements CountablePatch {

    private final List<MCRelayUnPatchCommand> commands;

    public MCRelayMultiUnpatchCommand(List<MCRelayUnPatchCommand> commands) throws IOException {
        super(DeskCommand.CommandID.MC_RELAY_MULTI_UNPATCH, commands);
        this.commands = commands;
    }

    public List<MCRelayUnPatchCommand> getCommands() {
        return commands;
    }

    /**
     * @return the number of patch commands this command is made of
     */
    public int getCommandCount() {
        return commands.size();
    }
}
