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
 * Sets the same width (audio format) on several busses or paths of one type. Payload: path type
 * and format (one byte each, their ordinals), index count (16-bit), then the indexes (16-bit).
 */
public class MCWidthBulkCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0423;

    private final DeskConstants.PathType pathType;
    private final DeskConstants.Format format;
    private final List<UINT16> bussIndexes;

    public MCWidthBulkCmd(DeskConstants.PathType pathType, DeskConstants.Format format, List<UINT16> bussIndexes)
            throws IOException {
        this.pathType = pathType;
        this.format = format;
        this.bussIndexes = new ArrayList<UINT16>(bussIndexes);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(pathType.ordinal());
        out.writeByte(format.ordinal());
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

    public DeskConstants.Format getFormat() {
        return format;
    }

    public List<UINT16> getBussIndexes() {
        return bussIndexes;
    }

    @Override
    public String toString() {
        return "MCWidthBulkCmd " + pathType + " " + format + " " + bussIndexes;
    }
}
