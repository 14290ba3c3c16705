/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.patch.PatchSource;

/**
 * One leg of an insert in the insert patch view: adds the insert's name. The insert can be
 * patched to a path's insert point, through its desk input port (the insert return).
 */
public class InsertPatchTableEntry extends AbstractPatchTableEntry implements PatchSource {

    private final String name;

    public InsertPatchTableEntry(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }
}
