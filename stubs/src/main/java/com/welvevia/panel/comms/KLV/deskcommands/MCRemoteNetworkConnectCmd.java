/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Connects or disconnects a remote network.
 */
public class MCRemoteNetworkConnectCmd extends AbstractFieldCmd {

    private final String networkId;
    private final Boolean connected;

    public MCRemoteNetworkConnectCmd(String networkId, Boolean connected) throws IOException {
        super(DeskCommand.CommandID.MC_REMOTE_NETWORK_CONNECT, networkId, connected);
        this.networkId = networkId;
        this.connected = connected;
    }

    public String getNetworkId() {
        return networkId;
    }

    public Boolean getConnected() {
        return connected;
    }
}
