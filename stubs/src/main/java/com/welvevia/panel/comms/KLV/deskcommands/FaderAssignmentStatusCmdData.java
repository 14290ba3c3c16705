/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;

/**
 * The MCS's answer to a fader assignment command: how it went, and a message for the user.
 */
public class FaderAssignmentStatusCmdData extends ADVData implements DeskCommand {

    /**
     * How a fader assignment went.
     */
    public enum FaderStatus {
        SUCCESS,
        FAIL,
        VIRTUAL_FADERS_REMOVED,
        ISOLATED_PATHS_IN_SELECTION,
        VCA_MASTER_IN_SELECTION
    }

    private final FaderStatus status;
    private final String message;

    public FaderAssignmentStatusCmdData(FaderStatus status, String message) {
        this.status = status;
        this.message = message == null ? "" : message;
    }

    public FaderStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FaderAssignmentStatusCmdData[" + status + ", " + message + "]";
    }
}
