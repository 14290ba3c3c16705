// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Makes a port open a mic open buss. Payload: remote port id, buss index (one byte, from 0).
 */
public class MCSetPortMOBussCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x040A;

    private final RemotePortID port;
    private final int micIndex;

    public MCSetPortMOBussCmd(RemotePortID port, int micIndex) throws IOException {
        this.port = port;
        this.micIndex = micIndex;
        DataOutputStream out = new DataOutputStream(baos);
        port.write(out);
        out.writeByte(micIndex);
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public RemotePortID getPort() {
        return port;
    }

    public int getMicIndex() {
        return micIndex;
    }

    @Override
    public String toString() {
        return "MCSetPortMOBussCmd port " + port + " buss " + micIndex;
    }
}
