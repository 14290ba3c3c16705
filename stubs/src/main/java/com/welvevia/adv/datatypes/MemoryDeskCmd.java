/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

/**
 * Base of the show, memory and option-file replies of the MCS. Each reply says what it answers
 * through its request type, on which the screens switch; it reaches them as a
 * {@code MemoryDeskCommandEvent} or as the value of an ADV key.
 */
public abstract class MemoryDeskCmd extends ADVData implements DeskCommand {

    private RequestType requestType;

    protected MemoryDeskCmd(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * What this reply answers.
     */
    public RequestType getMemoryDeskCommandType() {
        return requestType;
    }

    /**
     * Retypes the reply, as the comms layer does when it turns a failed reply into an error.
     */
    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + requestType + "]";
    }
}
