// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Creates, deletes or renames a view of IO lists. Payload: IO style (one byte, its ordinal), operation (one byte, its ordinal), name, and
 * for RENAME the new name.
 */
public class MCEditViewCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0403;

    /**
     * What is done.
     */
    public enum Operation {
        CREATE, DELETE, RENAME
    }

    private final DeskConstants.IOStyleID ioStyle;
    private final Operation operation;
    private final String name;
    private final String newName;

    public MCEditViewCmd(DeskConstants.IOStyleID ioStyle, Operation operation, String name) throws IOException {
        this(ioStyle, operation, name, null);
    }

    public MCEditViewCmd(DeskConstants.IOStyleID ioStyle, Operation operation, String name, String newName)
            throws IOException {
        this.ioStyle = ioStyle;
        this.operation = operation;
        this.name = name;
        this.newName = newName;
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(ioStyle.ordinal());
        out.writeByte(operation.ordinal());
        out.writeUTF(name);
        if (operation == Operation.RENAME) {
            out.writeUTF(newName == null ? "" : newName);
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

    public String getName() {
        return name;
    }

    /**
     * @return the new name (RENAME), otherwise null
     */
    public String getNewName() {
        return newName;
    }

    @Override
    public String toString() {
        return "MCEditViewCmd " + ioStyle + " " + operation + " " + name + (newName != null ? " to " + newName : "");
    }
}
