/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

/**
 * A message of the MCS for the memory screen (request type MEMORY_SCREEN_ERROR). Informational
 * messages only end the progress display; the others are shown to the operator.
 */
public class MemoryScreenErrorMsgCmd extends MemoryDeskCmd {

    public enum MsgPriority {
        MEMSCREEN_MSG_INFO,
        MEMSCREEN_MSG_ERROR
    }

    private final ADVString message;
    private final MsgPriority priority;

    public MemoryScreenErrorMsgCmd(ADVString message, MsgPriority priority) {
        super(RequestType.MEMORY_SCREEN_ERROR);
        this.message = message;
        this.priority = priority;
    }

    public ADVString getMessage() {
        return message;
    }

    public MsgPriority getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "MemoryScreenErrorMsgCmd[" + priority + ", " + message + "]";
    }
}
