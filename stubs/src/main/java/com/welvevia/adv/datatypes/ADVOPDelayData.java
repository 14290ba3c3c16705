/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer to an output delay interrogation: one line of text per output delay that is assigned,
 * none when no output delay is assigned. Bytes: the number of lines (2, unsigned), then each line
 * (string).
 */
public class ADVOPDelayData extends ADVData {

    private final List<String> interrogateList;

    /**
     * No output delay assigned.
     */
    public ADVOPDelayData() {
        this(Collections.<String>emptyList());
    }

    public ADVOPDelayData(List<String> interrogateList) {
        this.interrogateList = Collections.unmodifiableList(new ArrayList<String>(interrogateList));
    }

    public List<String> getInterrogateList() {
        return interrogateList;
    }

    /**
     * Writes the lines, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(interrogateList.size());
        for (String line : interrogateList) {
            data.writeUTF(line);
        }
    }
}
