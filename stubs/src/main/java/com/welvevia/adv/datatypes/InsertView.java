/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * One insert as a patch source: its label and its legs.
 */
public class InsertView {

    private final String label;
    private final List<InsertPatchTableEntry> patchTableEntries;

    public InsertView(String label, List<InsertPatchTableEntry> patchTableEntries) {
        this.label = label == null ? "" : label;
        this.patchTableEntries = new ArrayList<InsertPatchTableEntry>(patchTableEntries);
    }

    public String getLabel() {
        return label;
    }

    public List<InsertPatchTableEntry> getPatchTableEntries() {
        return patchTableEntries;
    }
}
