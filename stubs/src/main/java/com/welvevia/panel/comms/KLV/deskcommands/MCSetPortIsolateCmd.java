/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.RemotePortID;

/**
 * Isolates a port or ends its isolation.
 */
public class MCSetPortIsolateCmd extends AbstractFieldCmd {

    private final RemotePortID portId;
    private final ADVBoolean isolated;

    public MCSetPortIsolateCmd(RemotePortID portId, ADVBoolean isolated) {
        super(DeskCommand.CommandID.MC_SET_PORT_ISOLATE, portId, isolated);
        this.portId = portId;
        this.isolated = isolated;
    }

    public RemotePortID getPortId() {
        return portId;
    }

    public ADVBoolean getIsolated() {
        return isolated;
    }
}
