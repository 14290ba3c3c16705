/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A text the console sends anew each time it happens (for example an error message), so that two
 * sends of the same text are still two updates: unlike {@link ADVString} it has no value equality.
 * Bytes: the text (string).
 */
public class ADVUpdatableString extends ADVData {

    private final String string;

    public ADVUpdatableString(String string) {
        this.string = string == null ? "" : string;
    }

    public String getString() {
        return string;
    }

    /**
     * Writes the text, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        writeString(out, string);
    }

    @Override
    public String toString() {
        return string;
    }
}
