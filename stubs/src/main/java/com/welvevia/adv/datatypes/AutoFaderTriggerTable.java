/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The autofaders of the console and the faders each controls. The display entries are indexed by
 * autofader id; the controlled faders are one row each of the autofader table, and the list may be
 * sorted in place by its reader.
 * <p>
 * Bytes: the number of autofaders (2, unsigned) and each {@link AutoFaderTriggerDisplayEntry}, then
 * the number of controlled faders (2, unsigned) and each {@link AFControlledFader}.
 */
public class AutoFaderTriggerTable extends ADVData {

    private final List<AutoFaderTriggerDisplayEntry> autoFaderTriggerDisplayEntries;
    private final List<AFControlledFader> afControlledFaders;

    /**
     * Reads the table from the stream.
     */
    public AutoFaderTriggerTable(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        int count = data.readUnsignedShort();
        List<AutoFaderTriggerDisplayEntry> entries = new ArrayList<AutoFaderTriggerDisplayEntry>(count);
        for (int i = 0; i < count; i++) {
            entries.add(new AutoFaderTriggerDisplayEntry(data));
        }
        this.autoFaderTriggerDisplayEntries = Collections.unmodifiableList(entries);
        count = data.readUnsignedShort();
        this.afControlledFaders = new ArrayList<AFControlledFader>(count);
        for (int i = 0; i < count; i++) {
            afControlledFaders.add(new AFControlledFader(data));
        }
    }

    /**
     * The autofaders, indexed by autofader id.
     */
    public List<AutoFaderTriggerDisplayEntry> getAutoFaderTriggerDisplayEntries() {
        return autoFaderTriggerDisplayEntries;
    }

    /**
     * The autofader with this id.
     */
    public AutoFaderTriggerDisplayEntry getAutoFaderTriggerDisplayEntry(int autoFaderID) {
        return autoFaderTriggerDisplayEntries.get(autoFaderID);
    }

    /**
     * The controlled faders, one per row; the list itself, so that sorting it orders the rows.
     */
    public List<AFControlledFader> getAfControlledFaders() {
        return afControlledFaders;
    }

    public AFControlledFader getAfControlledFader(int row) {
        return afControlledFaders.get(row);
    }

    /**
     * The number of rows of the autofader table: one per controlled fader.
     */
    public int getRowCount() {
        return afControlledFaders.size();
    }

    /**
     * Writes the table, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(autoFaderTriggerDisplayEntries.size());
        for (AutoFaderTriggerDisplayEntry entry : autoFaderTriggerDisplayEntries) {
            entry.write(data);
        }
        data.writeShort(afControlledFaders.size());
        for (AFControlledFader fader : afControlledFaders) {
            fader.write(data);
        }
    }
}
