/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.FunctionID;
import com.welvevia.adv.datatypes.RemotePortID;

/**
 * Patches a function to an opto (GPI) port.
 */
public class MCOptoPatchCommand extends AbstractFieldCmd {

    private final RemotePortID port;
    private final FunctionID functionId;

    public MCOptoPatchCommand(RemotePortID port, FunctionID functionId) {
        super(DeskCommand.CommandID.MC_OPTO_PATCH, port, functionId);
        this.port = port;
        this.functionId = functionId;
    }

    public RemotePortID getPort() {
        return port;
    }

    public FunctionID getFunctionId() {
        return functionId;
    }
}
