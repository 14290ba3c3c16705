/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One set of down-mix defaults: its name and one level per row of {@link DefaultDownMixRows}, in
 * tenths of a dB (-1000 or lower is off). The value of row zero is unused; that row shows the name.
 * <p>
 * Bytes: the name (string), the number of levels (1, unsigned), then each level as an
 * {@link INT16}.
 */
public class DownMixData extends ADVData {

    /**
     * The Lo/Ro part of a set that names it.
     */
    public static final class LoRoData {

        private final ADVString name;

        LoRoData(ADVString name) {
            this.name = name;
        }

        public ADVString getName() {
            return name;
        }
    }

    private final LoRoData loRoData;
    private final INT16[] dataValues;

    /**
     * An unnamed set with every level at 0 dB, until the console sends the real one.
     */
    public DownMixData() {
        this.loRoData = new LoRoData(new ADVString(""));
        this.dataValues = new INT16[DefaultDownMixRows.values().length];
        for (int i = 0; i < dataValues.length; i++) {
            dataValues[i] = new INT16(0);
        }
    }

    /**
     * Reads the set from the stream.
     */
    public DownMixData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.loRoData = new LoRoData(new ADVString(data));
        int count = data.readUnsignedByte();
        this.dataValues = new INT16[count];
        for (int i = 0; i < count; i++) {
            dataValues[i] = new INT16(data);
        }
    }

    public LoRoData getLoRoData() {
        return loRoData;
    }

    /**
     * The level of the row with this ordinal.
     */
    public INT16 getDataValue(int row) {
        return dataValues[row];
    }

    /**
     * Writes the set, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        loRoData.getName().write(data);
        data.writeByte(dataValues.length);
        for (INT16 value : dataValues) {
            value.write(data);
        }
    }
}
