/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT32;

import java.io.IOException;

/**
 * Loads a show onto the desk and makes it the current show. The MCS answers with ShowsCmd
 * CURRENT_SHOW (the show) and MemoriesCmd ALL_MEMORIES (its memories), then ShowsCmd SHOW (the
 * show again) once the load is done; a failure is an MCMemResponseCmd with status false.
 * <p>
 * Payload: the show's uuid (ADVString).
 */
public class MCLoadShowCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D03;

    private final ADVString showUuid;

    public MCLoadShowCmd(ADVString showUuid) throws IOException {
        this.showUuid = showUuid;
        showUuid.write(baos);
    }

    public ADVString getShowUuid() {
        return showUuid;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCLoadShowCmd[" + showUuid + "]";
    }
}
