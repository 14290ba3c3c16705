/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT32;

/**
 * Locks or unlocks a port.
 */
public class MCSetPortLockCmd extends AbstractFieldCmd {

    private final RemotePortID portId;
    private final UINT32 lockState;

    public MCSetPortLockCmd(RemotePortID portId, UINT32 lockState) {
        super(DeskCommand.CommandID.MC_SET_PORT_LOCK, portId, lockState);
        this.portId = portId;
        this.lockState = lockState;
    }

    public RemotePortID getPortId() {
        return portId;
    }

    public UINT32 getLockState() {
        return lockState;
    }
}
