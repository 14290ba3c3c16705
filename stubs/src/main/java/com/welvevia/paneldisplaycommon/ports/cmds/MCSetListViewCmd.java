// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Adds an IO list to a view or removes it from the view. Payload: IO style and operation (one
 * byte each, their ordinals), list name, view name.
 */
public class MCSetListViewCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0407;

    /**
     * Whether the list is added to the view or removed from it.
     */
    public enum Operation {
        ADD, REMOVE
    }

    private final DeskConstants.IOStyleID ioStyle;
    private final Operation operation;
    private final String listName;
    private final String viewName;

    public MCSetListViewCmd(DeskConstants.IOStyleID ioStyle, Operation operation, String listName, String viewName)
            throws IOException {
        this.ioStyle = ioStyle;
        this.operation = operation;
        this.listName = listName;
        this.viewName = viewName;
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(ioStyle.ordinal());
        out.writeByte(operation.ordinal());
        out.writeUTF(listName);
        out.writeUTF(viewName);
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

    public String getViewName() {
        return viewName;
    }

    @Override
    public String toString() {
        return "MCSetListViewCmd " + ioStyle + " " + operation + " list " + listName + " view " + viewName;
    }
}
