/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The console's sync priority list: the sync source patched to each entry, first choice first.
 */
public class ADVPatchedSyncSource extends ADVData {

    private final List<PatchedSyncSource> patchedSyncSources = new ArrayList<PatchedSyncSource>();

    /** No entries, until the console sends them. */
    public ADVPatchedSyncSource() {
    }

    public ADVPatchedSyncSource(List<PatchedSyncSource> patchedSyncSources) {
        this.patchedSyncSources.addAll(patchedSyncSources);
    }

    public List<PatchedSyncSource> getPatchedSyncSources() {
        return patchedSyncSources;
    }

    public PatchedSyncSource getPatchedSyncSource(int index) {
        return patchedSyncSources.get(index);
    }

    @Override
    public String toString() {
        return patchedSyncSources.toString();
    }
}
