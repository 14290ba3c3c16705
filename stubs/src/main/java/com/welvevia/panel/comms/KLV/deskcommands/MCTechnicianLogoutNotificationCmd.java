/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

/**
 * Tells the console that the technician has logged out.
 */
public class MCTechnicianLogoutNotificationCmd extends AbstractFieldCmd {

    public MCTechnicianLogoutNotificationCmd() {
        super(DeskCommand.CommandID.MC_TECHNICIAN_LOGOUT_NOTIFICATION);
    }
}
