/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Resets the sync patch.
 */
public class SyncResetCommand extends AbstractFieldCmd {

    public SyncResetCommand() throws IOException {
        super(DeskCommand.CommandID.SYNC_RESET);
    }
}
