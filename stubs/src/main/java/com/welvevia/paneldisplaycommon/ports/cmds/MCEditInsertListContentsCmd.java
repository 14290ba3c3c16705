// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.InsertNameData;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds inserts to an insert list, removes them from it, or moves them from one list to another.
 * Payload: operation (one byte, its ordinal), list name, for MOVE the name of the list they move
 * to, the insert count (32-bit), then the inserts (id and name).
 */
public class MCEditInsertListContentsCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0406;

    /**
     * What is done with the inserts.
     */
    public enum Operation {
        ADD, MOVE, REMOVE
    }

    private final Operation operation;
    private final String listName;
    private final String toListName;
    private final List<InsertNameData> inserts;

    public MCEditInsertListContentsCmd(Operation operation, String listName, List<InsertNameData> inserts)
            throws IOException {
        this(operation, listName, null, inserts);
    }

    /**
     * @param listName   the list the inserts are in (MOVE), or are added to or removed from
     * @param toListName the list the inserts move to (MOVE)
     */
    public MCEditInsertListContentsCmd(Operation operation, String listName, String toListName,
                                       List<InsertNameData> inserts) throws IOException {
        this.operation = operation;
        this.listName = listName;
        this.toListName = toListName;
        this.inserts = new ArrayList<InsertNameData>(inserts);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(operation.ordinal());
        out.writeUTF(listName);
        if (operation == Operation.MOVE) {
            out.writeUTF(toListName == null ? "" : toListName);
        }
        out.writeInt(inserts.size());
        for (InsertNameData insert : inserts) {
            insert.write(out);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public Operation getOperation() {
        return operation;
    }

    public String getListName() {
        return listName;
    }

    /**
     * @return the list the inserts move to (MOVE), otherwise null
     */
    public String getToListName() {
        return toListName;
    }

    public List<InsertNameData> getInserts() {
        return inserts;
    }

    @Override
    public String toString() {
        return "MCEditInsertListContentsCmd " + operation + " " + listName
                + (toListName != null ? " to " + toListName : "") + " " + inserts;
    }
}
