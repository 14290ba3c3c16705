/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Patches a sync source to a sync slot.
 */
public class SyncPatchCommand extends AbstractFieldCmd {

    private final SyncPatch syncPatch;

    public SyncPatchCommand(SyncPatch syncPatch) throws IOException {
        super(DeskCommand.CommandID.SYNC_PATCH, syncPatch);
        this.syncPatch = syncPatch;
    }

    public SyncPatch getSyncPatch() {
        return syncPatch;
    }
}
