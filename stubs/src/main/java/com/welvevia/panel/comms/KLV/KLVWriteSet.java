/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A set sent to the MCS as key, length, value: the key (one byte, the ordinal of a
 * {@link KLVReadSet.KeyType}), the length of the value (32 bits) and the value.
 */
public abstract class KLVWriteSet {

    private final KLVReadSet.KeyType keyType;
    private final byte[] value;

    protected KLVWriteSet(KLVReadSet.KeyType keyType, byte[] value) {
        this.keyType = keyType;
        this.value = value.clone();
    }

    /**
     * @return the length of the value, in bytes
     */
    public int getKeyLength() {
        return value.length;
    }

    /**
     * Writes the whole set: key, length, value.
     */
    public void writeSet(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.writeByte(keyType.ordinal());
        data.writeInt(value.length);
        data.write(value);
    }
}
