/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;
import java.util.List;

/**
 * Several opto input patches sent as one command.
 */
public class MCOptoInputMultiPatchCommand extends AbstractFieldCmd implements CountablePatch {

    private final List<MCOptoInputPatchCommand> commands;

    public MCOptoInputMultiPatchCommand(List<MCOptoInputPatchCommand> commands) throws IOException {
        super(DeskCommand.CommandID.MC_OPTO_INPUT_MULTI_PATCH, commands);
        this.commands = commands;
    }

    public List<MCOptoInputPatchCommand> getCommands() {
        return commands;
    }

    /**
     * @return the number of patch commands this command is made of
     */
    public int getCommandCount() {
        return commands.size();
    }
}
