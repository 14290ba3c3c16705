/*
 * Part of the replacement for the console maker's desk command library, written for
 * com.welvevia.memory.MemoryModel (the show and memory requests that it sends and that no file of
 * this project builds itself). Sent through IncomingMsgHandler.sendDeskCommand.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.UINT32;

import java.io.IOException;

/**
 * Makes a show a default (template) show, or an ordinary one again. The MCS answers with ShowsCmd
 * ALL_SHOWS and ALL_DEFAULTS and, when it is the current show, ShowsCmd CURRENT_SHOW.
 * <p>
 * Payload: uuid (ADVString), default status (ADVBoolean).
 */
public class MCShowDefaultStatusCmd extends AbstractByteArrayCmd {

    /** The command id. */
    public static final int COMMAND_ID = 0x4D06;

    private final ADVString showUuid;
    private final ADVBoolean defaultStatus;

    public MCShowDefaultStatusCmd(ADVString showUuid, ADVBoolean defaultStatus) throws IOException {
        this.showUuid = showUuid;
        this.defaultStatus = defaultStatus;
        showUuid.write(baos);
        defaultStatus.write(baos);
    }

    public ADVString getShowUuid() {
        return showUuid;
    }

    public ADVBoolean getDefaultStatus() {
        return defaultStatus;
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(COMMAND_ID);
    }

    @Override
    public String toString() {
        return "MCShowDefaultStatusCmd[" + showUuid + ", " + defaultStatus + "]";
    }
}
