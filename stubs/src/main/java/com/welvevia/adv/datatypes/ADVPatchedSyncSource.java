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

    /** Until the console sends its list: the six entries, each the internal clock (index 0). */
    public ADVPatchedSyncSource() {
        for (int i = 0; i < 6; i++) {
            patchedSyncSources.add(new PatchedSyncSource(0, ""));
        }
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
