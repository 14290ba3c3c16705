/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVString;

import java.io.IOException;

/**
 * Asks the memory server for show or memory data: what (the request type), for which show or
 * memory (its uuid), and whether the answer is forced even when nothing has changed.
 */
public class MCRequestMemDataCmd extends AbstractFieldCmd {

    private final RequestType requestType;
    private final ADVString uuid;
    private final boolean forced;

    public MCRequestMemDataCmd(RequestType requestType, ADVString uuid, boolean forced) {
        super(DeskCommand.CommandID.MC_REQUEST_MEM_DATA, requestType, uuid, forced);
        this.requestType = requestType;
        this.uuid = uuid;
        this.forced = forced;
    }

    /**
     * Asks for the data that a successful response announced: its request type and uuid.
     */
    public MCRequestMemDataCmd(MCMemResponseCmd response) throws IOException {
        this(response.getRequestType(), response.getUuid(), false);
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public ADVString getUuid() {
        return uuid;
    }

    public boolean isForced() {
        return forced;
    }
}
