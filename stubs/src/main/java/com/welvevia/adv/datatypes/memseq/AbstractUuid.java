// Replaces part of the console maker's library (the common base of its uuid value types); written
// from this project's callers.
package com.welvevia.adv.datatypes.memseq;

import com.welvevia.adv.datatypes.ADVData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A uuid value of the console's memory and sequence data, held as its text. The empty text means
 * "not set". Sent as a string (2-byte length and modified UTF-8). Two uuids are equal when they
 * are of the same class and have the same text.
 */
abstract class AbstractUuid extends ADVData {

    private final String stringData;

    AbstractUuid(String stringData) {
        this.stringData = stringData == null ? "" : stringData;
    }

    AbstractUuid(InputStream in) throws IOException {
        this(readString(in));
    }

    /**
     * @return a new random uuid, as text
     */
    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return true unless this is the empty ("not set") uuid
     */
    public boolean isSet() {
        return stringData.length() > 0;
    }

    public void write(OutputStream out) throws IOException {
        writeString(out, stringData);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && ((AbstractUuid) obj).stringData.equals(stringData);
    }

    @Override
    public int hashCode() {
        return stringData.hashCode();
    }

    @Override
    public String toString() {
        return stringData;
    }
}
