// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.busses;

import com.welvevia.adv.datatypes.MainConfigData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sets the down-mix format of a main buss. Payload: path type (one byte, its ordinal), buss index
 * (16-bit), down-mix format (one byte, its ordinal).
 */
public class MCDownMixFormatCommand extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0425;

    private final DeskConstants.PathType pathType;
    private final int bussIndex;
    private final MainConfigData.DownMixFormat format;

    public MCDownMixFormatCommand(DeskConstants.PathType pathType, int bussIndex, MainConfigData.DownMixFormat format)
            throws IOException {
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

    public MainConfigData.DownMixFormat getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return "MCDownMixFormatCommand " + pathType + " " + bussIndex + " " + format;
    }
}
