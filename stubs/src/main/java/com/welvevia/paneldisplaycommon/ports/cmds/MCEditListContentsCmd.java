// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds ports to an IO list, removes them from it, or moves them from one list to another.
 * Payload: IO style and operation (one byte each, their ordinals), list name, for MOVE the name of
 * the list they move to, the port count (32-bit), then the remote port ids.
 */
public class MCEditListContentsCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0405;

    /**
     * What is done with the ports.
     */
    public enum Operation {
        ADD, MOVE, REMOVE
    }

    private final DeskConstants.IOStyleID ioStyle;
    private final Operation operation;
    private final String listName;
    private final String toListName;
    private final List<RemotePortID> ports;

    public MCEditListContentsCmd(DeskConstants.IOStyleID ioStyle, Operation operation, String listName,
                                 List<RemotePortID> ports) throws IOException {
        this(ioStyle, operation, listName, null, ports);
    }

    /**
     * @param listName   the list the ports are in (MOVE), or are added to or removed from
     * @param toListName the list the ports move to (MOVE)
     */
    public MCEditListContentsCmd(DeskConstants.IOStyleID ioStyle, Operation operation, String listName,
                                 String toListName, List<RemotePortID> ports) throws IOException {
        this.ioStyle = ioStyle;
        this.operation = operation;
        this.listName = listName;
        this.toListName = toListName;
        this.ports = new ArrayList<RemotePortID>(ports);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(ioStyle.ordinal());
        out.writeByte(operation.ordinal());
        out.writeUTF(listName);
        if (operation == Operation.MOVE) {
            out.writeUTF(toListName == null ? "" : toListName);
        }
        out.writeInt(ports.size());
        for (RemotePortID port : ports) {
            port.write(out);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public DeskConstants.IOStyleID getIoStyle() {
        return ioStyle;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getListName() {
        return listName;
    }

    /**
     * @return the list the ports move to (MOVE), otherwise null
     */
    public String getToListName() {
        return toListName;
    }

    public List<RemotePortID> getPorts() {
        return ports;
    }

    @Override
    public String toString() {
        return "MCEditListContentsCmd " + ioStyle + " " + operation + " " + listName
                + (toListName != null ? " to " + toListName : "") + " " + ports;
    }
}
