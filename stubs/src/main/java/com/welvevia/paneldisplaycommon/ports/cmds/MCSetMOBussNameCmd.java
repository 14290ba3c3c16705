// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Renames a mic open buss. Payload: buss index (one byte, from 0), new name.
 */
public class MCSetMOBussNameCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0409;

    private final int micIndex;
    private final String name;

    public MCSetMOBussNameCmd(int micIndex, String name) throws IOException {
        this.micIndex = micIndex;
        this.name = name;
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(micIndex);
        out.writeUTF(name);
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public int getMicIndex() {
        return micIndex;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MCSetMOBussNameCmd buss " + micIndex + " " + name;
    }
}
