// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.busses;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Renames a buss (or another path). Payload: path type (one byte, its ordinal), buss index
 * (16-bit), name.
 */
public class MCBussnameCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0421;

    private final DeskConstants.PathType pathType;
    private final int bussIndex;
    private final String bussName;

    public MCBussnameCmd(DeskConstants.PathType pathType, int bussIndex, String bussName) throws IOException {
        this.pathType = pathType;
        this.bussIndex = bussIndex;
        this.bussName = bussName;
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(pathType.ordinal());
        out.writeShort(bussIndex);
        out.writeUTF(bussName);
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public DeskConstants.PathType getPathType() {
        return pathType;
    }

    public int getBussIndex() {
        return bussIndex;
    }

    public String getBussName() {
        return bussName;
    }

    @Override
    public String toString() {
        return "MCBussnameCmd " + pathType + " " + bussIndex + " " + bussName;
    }
}
