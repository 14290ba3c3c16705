/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;
import java.util.List;

/**
 * Several opto function unpatches sent as one command.
 */
public class MCOptoMultiUnpatchCommand extends AbstractFieldCmd implements CountablePatch {

    private final List<MCOptoUnpatchCommand> commands;

    public MCOptoMultiUnpatchCommand(List<MCOptoUnpatchCommand> commands) throws IOException {
        super(DeskCommand.CommandID.MC_OPTO_MULTI_UNPATCH, commands);
        this.commands = commands;
    }

    public List<MCOptoUnpatchCommand> getCommands() {
        return commands;
    }

    /**
     * @return the number of patch commands this command is made of
     */
    public int getCommandCount() {
        return commands.size();
    }
}
