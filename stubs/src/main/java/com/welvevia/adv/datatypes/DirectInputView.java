/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct inputs of one path: its label and the legs of its input.
 */
public class DirectInputView {

    private final String label;
    private final List<AbstractPatchTableEntry> input1Entries;

    public DirectInputView(String label, List<? extends AbstractPatchTableEntry> input1Entries) {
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
