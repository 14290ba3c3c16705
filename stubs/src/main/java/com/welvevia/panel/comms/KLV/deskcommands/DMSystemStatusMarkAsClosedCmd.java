/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.UINT32;

/**
 * The MCS's report that a system status message is over: its id and when it closed. It reaches
 * the program as the value of {@code ADVAwacsMarkClosed}.
 */
public class DMSystemStatusMarkAsClosedCmd extends ADVData implements DeskCommand {

    private final UINT32 messageId;
    private final String dateClosed;

    public DMSystemStatusMarkAsClosedCmd(UINT32 messageId, String dateClosed) {
        this.messageId = messageId;
        this.dateClosed = dateClosed;
    }

    public UINT32 getMessageId() {
        return messageId;
    }

    public String getDateClosed() {
        return dateClosed;
    }

    @Override
    public String toString() {
        return "DMSystemStatusMarkAsClosedCmd[" + messageId + ", " + dateClosed + "]";
    }
}
