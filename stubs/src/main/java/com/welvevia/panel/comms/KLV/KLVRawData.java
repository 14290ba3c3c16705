/*
 * Part of the replacement for the console maker's KLV library; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.adv.datatypes.ADVData;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The value of a key read from the MCS, as the bytes it came as: no reader of the key's type is
 * known here.
 */
public class KLVRawData extends ADVData {

    private final byte[] bytes;

    public KLVRawData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public void write(OutputStream out) throws IOException {
        out.write(bytes);
    }

    @Override
    public String toString() {
        return "KLVRawData[" + bytes.length + " bytes]";
    }
}
