/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT32;

/**
 * Marks a system status message as read (or unread) on the PC.
 */
public class DMReadByPcCmd extends AbstractFieldCmd {

    private final UINT32 messageId;
    private final boolean read;

    public DMReadByPcCmd(UINT32 messageId, boolean read) {
        super(DeskCommand.CommandID.DM_READ_BY_PC, messageId, read);
        this.messageId = messageId;
        this.read = read;
    }

    public UINT32 getMessageId() {
        return messageId;
    }

    public boolean isRead() {
        return read;
    }
}
