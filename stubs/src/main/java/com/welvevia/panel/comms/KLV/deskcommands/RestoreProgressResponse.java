/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.MemoryDeskCmd;

/**
 * The MCS's report on a legacy show restore: ended, or failed.
 */
public class RestoreProgressResponse extends MemoryDeskCmd implements DeskCommand {

    private final RestoreProgressType restoreProgressType;

    public RestoreProgressResponse(RestoreProgressType restoreProgressType) {
        super(RequestType.RESTORE_END);
        this.restoreProgressType = restoreProgressType;
    }

    public RestoreProgressType getRestoreProgressType() {
        return restoreProgressType;
    }

    @Override
    public String toString() {
        return "RestoreProgressResponse[" + restoreProgressType + "]";
    }
}
