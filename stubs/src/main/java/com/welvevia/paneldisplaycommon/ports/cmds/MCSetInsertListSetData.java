// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the set id and set position of inserts of an insert list. Payload: list name, insert
 * count (32-bit), then per insert its id (32-bit), set id and set position (16-bit each).
 */
public class MCSetInsertListSetData extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x040D;

    private final String listName;
    private final List<InsertListEntity> entities;

    public MCSetInsertListSetData(String listName, List<InsertListEntity> entities) throws IOException {
        this.listName = listName;
        this.entities = new ArrayList<InsertListEntity>(entities);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeUTF(listName);
        out.writeInt(entities.size());
        for (InsertListEntity entity : entities) {
            out.writeInt(entity.getInsertId());
            out.writeShort(entity.getInsertSetId());
            out.writeShort(entity.getInsertSetPos());
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public String getListName() {
        return listName;
    }

    public List<InsertListEntity> getEntities() {
        return entities;
    }

    @Override
    public String toString() {
        return "MCSetInsertListSetData list " + listName + " " + entities;
    }
}
