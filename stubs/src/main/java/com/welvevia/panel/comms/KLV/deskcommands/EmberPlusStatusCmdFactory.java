/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Makes the commands that set the Ember+ status of GPI ports.
 */
public final class EmberPlusStatusCmdFactory {

    private EmberPlusStatusCmdFactory() {
    }

    /**
     * Sets the Ember+ status of one GPI port: the list (hardware id), the port number and the
     * state.
     */
    public static WriteableDeskCommand generateCommand(boolean state, long hardwareId, int portNumber) throws IOException {
        return new GenericDeskCmd(DeskCommand.CommandID.EMBER_PLUS_GPI_STATUS, hardwareId, portNumber, state);
    }

    /**
     * Resets the Ember+ status of every GPI port of the list (hardware id).
     */
    public static WriteableDeskCommand generateResetCommandForAllPorts(long hardwareId) throws IOException {
        return new GenericDeskCmd(DeskCommand.CommandID.EMBER_PLUS_GPI_RESET, hardwareId);
    }
}
