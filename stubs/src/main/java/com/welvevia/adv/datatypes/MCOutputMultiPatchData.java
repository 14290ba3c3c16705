/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One patch or unpatch of an output port inside a multi-patch command: the patch flag, source
 * port, destination port, patch tag (the ordinal of a PatchTag) and the moving flag, written in
 * that order.
 */
public class MCOutputMultiPatchData extends ADVData {

    private final boolean patch;
    private final RemotePortID source;
    private final RemotePortID destination;
    private final int tag;
    private final boolean moving;

    /** The same patch as a single output patch command. */
    public MCOutputMultiPatchData(MCOutputPatchCommand command) {
        this(command.isPatch(), command.getSource(), command.getDestination(), command.getTag().ordinal(),
                command.isMoving());
    }

    /** A patch that is not part of a move. */
    public MCOutputMultiPatchData(boolean patch, RemotePortID source, RemotePortID destination, int tag) {
        this(patch, source, destination, tag, false);
    }

    public MCOutputMultiPatchData(boolean patch, RemotePortID source, RemotePortID destination, int tag,
            boolean moving) {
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

    public int getTag() {
        return tag;
    }

    public void write(OutputStream out) throws IOException {
        writeBoolean(out, patch);
        source.write(out);
        destination.write(out);
        dataOut(out).writeInt(tag);
        writeBoolean(out, moving);
    }

    @Override
    public String toString() {
        return (patch ? "patch " : "unpatch ") + source + " -> " + destination + " tag " + tag
                + (moving ? " moving" : "");
    }
}
