// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sets the local name of a port. Payload: remote port id, name.
 */
public class MCSetPortLocalNameCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x040B;

    private final RemotePortID port;
    private final String name;

    public MCSetPortLocalNameCmd(RemotePortID port, String name) {
        this.port = port;
        this.name = name;
        try {
            DataOutputStream out = new DataOutputStream(baos);
            port.write(out);
            out.writeUTF(name);
        } catch (IOException e) {
            // A byte array stream does not fail; logged in case it ever does.
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot build MCSetPortLocalNameCmd", e);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public RemotePortID getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MCSetPortLocalNameCmd port " + port + " " + name;
    }
}
