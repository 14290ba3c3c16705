// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.busses;

import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the same default send position on several busses of one type. Payload: path type and send
 * position (one byte each, their ordinals), index count (16-bit), then the indexes (16-bit).
 */
public class MCSendPositionBulkCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0424;

    private final DeskConstants.PathType pathType;
    private final DeskConstants.SendPosition sendPosition;
    private final List<UINT16> bussIndexes;

    public MCSendPositionBulkCmd(DeskConstants.PathType pathType, DeskConstants.SendPosition sendPosition,
                                 List<UINT16> bussIndexes) throws IOException {
        this.pathType = pathType;
        this.sendPosition = sendPosition;
        this.bussIndexes = new ArrayList<UINT16>(bussIndexes);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(pathType.ordinal());
        out.writeByte(sendPosition.ordinal());
        out.writeShort(bussIndexes.size());
        for (UINT16 index : bussIndexes) {
            index.write(out);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public DeskConstants.PathType getPathType() {
        return pathType;
    }

    public DeskConstants.SendPosition getSendPosition() {
        return sendPosition;
    }

    public List<UINT16> getBussIndexes() {
        return bussIndexes;
    }

    @Override
    public String toString() {
        return "MCSendPositionBulkCmd " + pathType + " " + sendPosition + " " + bussIndexes;
    }
}
