/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Starts the backup of the shows whose sizes were asked for.
 */
public class MCSBackupShowCmd extends AbstractFieldCmd {

    public MCSBackupShowCmd() {
        super(DeskCommand.CommandID.MCS_BACKUP_SHOW);
    }
}
