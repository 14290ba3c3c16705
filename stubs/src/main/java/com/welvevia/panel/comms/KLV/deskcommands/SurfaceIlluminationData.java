/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One surface illumination value that the MCS reports: which one and its value. Written as the
 * type's ordinal and the value, both 32-bit.
 */
public class SurfaceIlluminationData extends ADVData implements DeskCommand {

    private final IlluminationType illuminationType;
    private final int value;

    /**
     * No value yet: type {@link IlluminationType#RequestData}, value 0.
     */
    public SurfaceIlluminationData() {
        this(IlluminationType.RequestData, 0);
    }

    public SurfaceIlluminationData(IlluminationType illuminationType, int value) {
        this.illuminationType = illuminationType;
        this.value = value;
    }

    public SurfaceIlluminationData(InputStream in) throws IOException {
        this.illuminationType = IlluminationType.values()[dataIn(in).readInt()];
        this.value = dataIn(in).readInt();
    }

    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt(illuminationType.ordinal());
        dataOut(out).writeInt(value);
    }

    public IlluminationType getIlluminationType() {
        return illuminationType;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SurfaceIlluminationData && ((SurfaceIlluminationData) obj).illuminationType == illuminationType
                    && ((SurfaceIlluminationData) obj).value == value;
    }

    @Override
    public int hashCode() {
        return illuminationType.hashCode() * 31 + value;
    }

    @Override
    public String toString() {
        return "SurfaceIlluminationData[" + illuminationType + " " + value + "]";
    }
}
