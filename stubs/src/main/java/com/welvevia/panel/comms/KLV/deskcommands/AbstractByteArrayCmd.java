/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT32;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A desk command whose payload a subclass writes into {@link #baos} when it is built.
 */
public abstract class AbstractByteArrayCmd implements WriteableDeskCommand {

    /** The payload, written by the subclass's constructor. */
    protected transient ByteArrayOutputStream baos = new ByteArrayOutputStream();

    public abstract UINT32 getCommandID();

    public UINT32 getLength() {
        return new UINT32(baos.size());
    }

    public void write(OutputStream out) throws IOException {
        out.write(baos.toByteArray());
    }
}
