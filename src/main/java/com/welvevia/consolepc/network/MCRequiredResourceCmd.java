/*
 * Builds a required-resource command payload: the hardware id as an unsigned 32-bit value followed
 * by one byte, 1 to add and 0 to remove.
 */
package com.welvevia.consolepc.network;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.panel.comms.KLV.deskcommands.AbstractByteArrayCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;

import java.io.IOException;

public class MCRequiredResourceCmd extends AbstractByteArrayCmd {

    public MCRequiredResourceCmd(long hardwareID, boolean isAdd) throws IOException {
        // The mask keeps the low 32 bits, so 0x100000005 is written as 5.
        new UINT32(hardwareID & 0x0FFFFFFFFL).write(baos);
        new UINT8(isAdd ? 1 : 0).write(baos);
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(DeskCommand.CommandID.MC_REQUIRED_RESOURCE.getID());
    }


}
