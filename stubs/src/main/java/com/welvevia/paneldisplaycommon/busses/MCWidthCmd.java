// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.busses;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sets the width (audio format) of a buss or path. Payload: path type (one byte, its ordinal),
 * index (16-bit), format (one byte, its ordinal).
 */
public class MCWidthCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0422;

    private final DeskConstants.PathType pathType;
    private final int bussIndex;
    private final DeskConstants.Format format;

    public MCWidthCmd(DeskConstants.PathType pathType, int bussIndex, DeskConstants.Format format) throws IOException {
        this.pathType = pathType;
        this.bussIndex = bussIndex;
        this.format = format;
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(pathType.ordinal());
        out.writeShort(bussIndex);
        out.writeByte(format.ordinal());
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

    public DeskConstants.Format getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "MCWidthCmd " + pathType + " " + bussIndex + " " + format;
    }
}
