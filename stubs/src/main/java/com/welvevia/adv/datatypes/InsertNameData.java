/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An insert named in a list edit: its id and name. Bytes: id (INT32), name.
 */
public class InsertNameData extends ADVData {

    private final int insertId;
    private final String insertName;

    public InsertNameData(int insertId, String insertName) {
        this.insertId = insertId;
        this.insertName = insertName == null ? "" : insertName;
    }

    public int getInsertId() {
        return insertId;
    }

    public void write(OutputStream out) throws IOException {
        dataOut(out).writeInt(insertId);
        writeString(out, insertName);
    }

    /** Equal when for the same insert. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof InsertNameData && ((InsertNameData) obj).insertId == insertId;
    }

    @Override
    public int hashCode() {
        return insertId;
    }

    @Override
    public String toString() {
        return insertId + " " + insertName;
    }
}
