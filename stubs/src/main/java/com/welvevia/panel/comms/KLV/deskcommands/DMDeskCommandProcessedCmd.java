/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Acknowledges that the desk command with the given id has been processed.
 */
public class DMDeskCommandProcessedCmd extends AbstractFieldCmd {

    private final int processedCommandId;

    public DMDeskCommandProcessedCmd(int processedCommandId) throws IOException {
        super(DeskCommand.CommandID.DM_DESK_COMMAND_PROCESSED, processedCommandId);
        this.processedCommandId = processedCommandId;
    }

    public int getProcessedCommandId() {
        return processedCommandId;
    }
}
