/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.MemoryDeskCmd;

/**
 * The MCS's report that a loaded show needs remote resources the console lacks, or (as an
 * acknowledgement) that an earlier report has been dealt with.
 */
public class RemoteResourceMismatchCommand extends MemoryDeskCmd implements DeskCommand {

    private final boolean ackReply;
    private final RemoteResource resourceMisMatchEntity;

    public RemoteResourceMismatchCommand(boolean ackReply, RemoteResource resourceMisMatchEntity) {
        super(RequestType.DEFAULT);
        this.ackReply = ackReply;
        this.resourceMisMatchEntity = resourceMisMatchEntity;
    }

    /**
     * @return whether this acknowledges an earlier report (the report's dialog closes)
     */
    public boolean getAckReply() {
        return ackReply;
    }

    /**
     * @return the box that lacks resources; its name is empty when none does
     */
    public RemoteResource getResourceMisMatchEntity() {
        return resourceMisMatchEntity;
    }

    @Override
    public String toString() {
        return "RemoteResourceMismatchCommand[ack " + ackReply + ", " + resourceMisMatchEntity + "]";
    }
}
