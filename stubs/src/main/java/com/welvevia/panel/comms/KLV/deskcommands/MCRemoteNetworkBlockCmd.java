/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Blocks or unblocks a remote network.
 */
public class MCRemoteNetworkBlockCmd extends AbstractFieldCmd {

    private final String networkId;
    private final Boolean blocked;

    public MCRemoteNetworkBlockCmd(String networkId, Boolean blocked) throws IOException {
        super(DeskCommand.CommandID.MC_REMOTE_NETWORK_BLOCK, networkId, blocked);
        this.networkId = networkId;
        this.blocked = blocked;
    }

    public String getNetworkId() {
        return networkId;
    }

    public Boolean getBlocked() {
        return blocked;
    }
}
