/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;

import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.util.PatchTag;

/**
 * Patches a source port to an output (destination) port, or removes that patch. Its payload: the
 * patch flag, source port, destination port, patch tag and the moving flag, in that order.
 */
public class MCOutputPatchCommand extends AbstractFieldCmd {

    private final boolean patch;
    private final RemotePortID source;
    private final RemotePortID destination;
    private final PatchTag tag;
    private final boolean moving;

    /**
     * @param patch true to patch, false to remove the patch
     * @param source the source port
     * @param destination the output port
     * @param tag what kind of patch it is
     * @param moving true when the patch is part of a move
     * @throws IOException declared for the callers, which build commands that write their payload
     */
    public MCOutputPatchCommand(boolean patch, RemotePortID source, RemotePortID destination, PatchTag tag,
            boolean moving) throws IOException {
        super(DeskCommand.CommandID.MC_OUTPUT_PATCH, patch, source, destination, tag, moving);
        this.patch = patch;
        this.source = source;
        this.destination = destination;
        this.tag = tag;
        this.moving = moving;
    }

    public boolean isPatch() {
        return patch;
    }

    public RemotePortID getSource() {
        return source;
    }

    public RemotePortID getDestination() {
        return destination;
    }

    public PatchTag getTag() {
        return tag;
    }

    public boolean isMoving() {
        return moving;
    }
}
