/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import java.io.IOException;

/**
 * Sets one surface illumination value, or asks for the current ones (RequestData).
 */
public class SurfaceIlluminationCmd extends AbstractFieldCmd {

    private final IlluminationType illuminationType;
    private final int value;

    public SurfaceIlluminationCmd(IlluminationType illuminationType, int value) throws IOException {
        super(DeskCommand.CommandID.SURFACE_ILLUMINATION, illuminationType, value);
        this.illuminationType = illuminationType;
        this.value = value;
    }

    public IlluminationType getIlluminationType() {
        return illuminationType;
    }

    public int getValue() {
        return value;
    }
}
