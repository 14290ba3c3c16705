// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sets the label of an insert. Payload: insert id (32-bit), label.
 */
public class MCInsertLabelCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x040C;

    private final int insertId;
    private final String label;

    public MCInsertLabelCmd(int insertId, String label) {
        this.insertId = insertId;
        this.label = label;
        try {
            DataOutputStream out = new DataOutputStream(baos);
            out.writeInt(insertId);
            out.writeUTF(label);
        } catch (IOException e) {
            // A byte array stream does not fail; logged in case it ever does.
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error("Cannot build MCInsertLabelCmd", e);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public int getInsertId() {
        return insertId;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MCInsertLabelCmd insert " + insertId + " " + label;
    }
}
