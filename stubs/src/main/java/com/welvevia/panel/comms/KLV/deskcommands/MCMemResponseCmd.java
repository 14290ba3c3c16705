/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemoryDeskCmd;

/**
 * The MCS's answer to a show or memory operation: whether it succeeded, the uuid of the show or
 * memory it concerns, what it answers (its request type) and, on failure, why.
 */
public class MCMemResponseCmd extends MemoryDeskCmd implements DeskCommand {

    private final ADVBoolean status;
    private final ADVString uuid;
    private final ADVString errorMessage;

    public MCMemResponseCmd(RequestType requestType, ADVBoolean status, ADVString uuid, ADVString errorMessage) {
        super(requestType);
        this.status = status;
        this.uuid = uuid;
        this.errorMessage = errorMessage;
    }

    public ADVBoolean getStatus() {
        return status;
    }

    public ADVString getUuid() {
        return uuid;
    }

    public ADVString getErrorMessage() {
        return errorMessage;
    }

    public RequestType getRequestType() {
        return getMemoryDeskCommandType();
    }

    @Override
    public String toString() {
        return "MCMemResponseCmd[" + getRequestType() + ", status " + status + ", uuid " + uuid + ", error " + errorMessage + "]";
    }
}
