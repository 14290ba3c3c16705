/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.RemotePortID;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One input patch of an {@link MCInputMultiPatchCommand}: the destination (the value that names
 * the patch point of the table entry, such as a path id or an input index), the source port, and
 * whether the source is patched to it or unpatched from it. Written in that order: the
 * destination as {@link AbstractFieldCmd} writes a value, the port, and the flag as one byte.
 */
public class MCInputMutiPatchCommandData extends ADVData {

    private final ADVData destination;
    private final RemotePortID source;
    private final boolean patch;

    public MCInputMutiPatchCommandData(ADVData destination, RemotePortID source, boolean patch) {
        this.destination = destination;
        this.source = source;
        this.patch = patch;
    }

    public ADVData getDestination() {
        return destination;
    }

    public RemotePortID getSource() {
        return source;
    }

    public boolean isPatch() {
        return patch;
    }

    public void write(OutputStream out) throws IOException {
        AbstractFieldCmd.writeValue(dataOut(out), destination);
        AbstractFieldCmd.writeValue(dataOut(out), source);
        writeBoolean(out, patch);
    }

    @Override
    public String toString() {
        return "MCInputMutiPatchCommandData[" + destination + " <- " + source + (patch ? ", patch" : ", unpatch") + "]";
    }
}
