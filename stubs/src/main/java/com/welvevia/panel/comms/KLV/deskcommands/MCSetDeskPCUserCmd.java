/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Sets the user (fader section user) of this desk PC.
 */
public class MCSetDeskPCUserCmd extends AbstractFieldCmd {

    private final int userNumber;

    public MCSetDeskPCUserCmd(int userNumber) throws IOException {
        super(DeskCommand.CommandID.MC_SET_DESK_PC_USER, userNumber);
        this.userNumber = userNumber;
    }

    public int getUserNumber() {
        return userNumber;
    }
}
