/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Tells how many patch commands the following move is made of.
 */
public class MCOutputMoveCountCommand extends AbstractFieldCmd {

    private final int commandCount;

    public MCOutputMoveCountCommand(int commandCount) {
        super(DeskCommand.CommandID.MC_OUTPUT_MOVE_COUNT, commandCount);
        this.commandCount = commandCount;
    }

    public int getCommandCount() {
        return commandCount;
    }
}
