/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.util.GPIOFunctions;

/**
 * Unpatches a remote port, with its GPO function, from a relay (GPO) port.
 */
public class MCRelayInputUnpatchCommand extends AbstractFieldCmd {

    private final RemotePortID port;
    private final RemotePortID source;
    private final GPIOFunctions.GPOFunctions function;

    public MCRelayInputUnpatchCommand(RemotePortID port, RemotePortID source, GPIOFunctions.GPOFunctions function) {
        super(DeskCommand.CommandID.MC_RELAY_INPUT_UNPATCH, port, source, function);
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
