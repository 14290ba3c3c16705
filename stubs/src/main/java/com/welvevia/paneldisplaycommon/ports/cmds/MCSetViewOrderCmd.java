// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.cmds;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the order of the views of an IO style. Payload: IO style (one byte, its ordinal), the
 * view count (32-bit), then the view names in their new order.
 */
public class MCSetViewOrderCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x0408;

    private final DeskConstants.IOStyleID ioStyle;
    private final List<String> viewNames;

    public MCSetViewOrderCmd(DeskConstants.IOStyleID ioStyle, List<String> viewNames) throws IOException {
        this.ioStyle = ioStyle;
        this.viewNames = new ArrayList<String>(viewNames);
        DataOutputStream out = new DataOutputStream(baos);
        out.writeByte(ioStyle.ordinal());
        out.writeInt(viewNames.size());
        for (String viewName : viewNames) {
            out.writeUTF(viewName);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    public DeskConstants.IOStyleID getIoStyle() {
        return ioStyle;
    }

    public List<String> getViewNames() {
        return viewNames;
    }

    @Override
    public String toString() {
        return "MCSetViewOrderCmd " + ioStyle + " " + viewNames;
    }
}
