/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.util.GPIOFunctions;

/**
 * Patches a remote port, with a GPI function, to an opto (GPI) port.
 */
public class MCOptoInputPatchCommand extends AbstractFieldCmd {

    private final RemotePortID port;
    private final RemotePortID source;
    private final GPIOFunctions.GPIFunctionID function;

    public MCOptoInputPatchCommand(RemotePortID port, RemotePortID source, GPIOFunctions.GPIFunctionID function) {
        super(DeskCommand.CommandID.MC_OPTO_INPUT_PATCH, port, source, function);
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

    public GPIOFunctions.GPIFunctionID getFunction() {
        return function;
    }
}
