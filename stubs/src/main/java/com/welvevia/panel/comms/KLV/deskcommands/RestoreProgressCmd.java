/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Starts or ends a legacy show restore.
 */
public class RestoreProgressCmd extends AbstractFieldCmd {

    private final RestoreProgressType progressType;

    public RestoreProgressCmd(RestoreProgressType progressType) {
        super(DeskCommand.CommandID.RESTORE_PROGRESS, progressType);
        this.progressType = progressType;
    }

    public RestoreProgressType getProgressType() {
        return progressType;
    }
}
