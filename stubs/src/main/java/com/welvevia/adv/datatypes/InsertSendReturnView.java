/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The sends or returns of one insert: its label and its legs.
 */
public class InsertSendReturnView {

    private final String label;
    private final List<AbstractPatchTableEntry> input1Entries;

    public InsertSendReturnView(String label, List<? extends AbstractPatchTableEntry> input1Entries) {
        this.label = label == null ? "" : label;
        this.input1Entries = new ArrayList<AbstractPatchTableEntry>(input1Entries);
    }

    public String getLabel() {
        return label;
    }

    public List<AbstractPatchTableEntry> getInput1Entries() {
        return input1Entries;
    }
}
