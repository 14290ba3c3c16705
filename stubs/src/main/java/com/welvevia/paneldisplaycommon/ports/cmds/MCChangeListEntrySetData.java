// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the set id and set position of entries of an IO list. Payload: IO style (one byte, its
 * ordinal), list name, entry count (32-bit), then per entry its remote port id, set id and set
 * position (16-bit each).
 */
public class MCChangeListEntrySetData extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0401;

    private final DeskConstants.IOStyleID ioStyle;
    private final String listName;
    private final List<ListEntity> entities;

    public MCChangeListEntrySetData(DeskConstants.IOStyleID ioStyle, String listName, List<ListEntity> entities)
            throws IOException {
        this.ioStyle = ioStyle;
        this.listName = listName;
        this.entities = new ArrayList<ListEntity>(entities);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(ioStyle.ordinal());
        out.writeUTF(listName);
        out.writeInt(entities.size());
        for (ListEntity entity : entities) {
            entity.getRemotePortID().write(out);
            out.writeShort(entity.getPortSetId());
            out.writeShort(entity.getPortSetPos());
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public DeskConstants.IOStyleID getIoStyle() {
        return ioStyle;
    }

    public String getListName() {
        return listName;
    }

    public List<ListEntity> getEntities() {
        return entities;
    }

    @Override
    public String toString() {
        return "MCChangeListEntrySetData " + ioStyle + " list " + listName + " " + entities;
    }
}
