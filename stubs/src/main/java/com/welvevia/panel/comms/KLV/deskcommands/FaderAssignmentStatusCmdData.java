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
     * How a fader assignment went, with the number the MCS gives it.
     */
    public enum FaderStatus {
        SUCCESS(0),
        FAIL(1),
        VIRTUAL_FADERS_REMOVED(2),
        ISOLATED_PATHS_IN_SELECTION(3),
        VCA_MASTER_IN_SELECTION(4);

        private final int value;

        FaderStatus(int value) {
            this.value = value;
        }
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
