/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.util.GPIOFunctions;

/**
 * Patches a remote port, with a GPO function, to a relay (GPO) port.
 */
public class MCRelayInputPatchCommand extends AbstractFieldCmd {

    private final RemotePortID port;
    private final RemotePortID source;
    private final GPIOFunctions.GPOFunctions function;

    public MCRelayInputPatchCommand(RemotePortID port, RemotePortID source, GPIOFunctions.GPOFunctions function) {
        super(DeskCommand.CommandID.MC_RELAY_INPUT_PATCH, port, source, function);
        this.port = port;
        this.source = source;
        this.function = function;
    }

    public RemotePortID getPort() {
        return port;
    }

    public RemotePortID getSource() {
        return source;
    }

    public GPIOFunctions.GPOFunctions getFunction() {
        return function;
    }
}
