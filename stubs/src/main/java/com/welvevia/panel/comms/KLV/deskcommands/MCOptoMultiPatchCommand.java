/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;
import java.util.List;

/**
 * Several opto function patches sent as one command.
 */
public class MCOptoMultiPatchCommand extends AbstractFieldCmd implements CountablePatch {

    private final List<MCOptoPatchCommand> commands;

    public MCOptoMultiPatchCommand(List<MCOptoPatchCommand> commands) throws IOException {
        super(DeskCommand.CommandID.MC_OPTO_MULTI_PATCH, commands);
        this.commands = commands;
    }

    public List<MCOptoPatchCommand> getCommands() {
        return commands;
    }

    /**
     * @return the number of patch commands this command is made of
     */
    public int getCommandCount() {
        return commands.size();
    }
}
