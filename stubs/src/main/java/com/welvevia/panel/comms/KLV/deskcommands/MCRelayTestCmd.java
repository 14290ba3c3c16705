/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.RemotePortID;

/**
 * Switches the test of a relay (GPO port) on or off.
 */
public class MCRelayTestCmd extends AbstractFieldCmd {

    private final RemotePortID port;
    private final boolean test;

    public MCRelayTestCmd(RemotePortID port, boolean test) {
        super(DeskCommand.CommandID.MC_RELAY_TEST, port, test);
        this.port = port;
        this.test = test;
    }

    public RemotePortID getPort() {
        return port;
    }

    public boolean isTest() {
        return test;
    }
}
