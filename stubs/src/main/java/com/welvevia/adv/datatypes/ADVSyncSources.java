/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources the console can lock its clock to.
 */
public class ADVSyncSources extends ADVData {

    private final List<SyncSource> syncSources = new ArrayList<SyncSource>();

    /** No sources, until the console sends them. */
    public ADVSyncSources() {
    }

    public ADVSyncSources(List<SyncSource> syncSources) {
        this.syncSources.addAll(syncSources);
    }

    public List<SyncSource> getSyncSources() {
        return syncSources;
    }

    public SyncSource getSyncSource(int index) {
        return syncSources.get(index);
    }

    public int size() {
        return syncSources.size();
    }

    @Override
    public String toString() {
        return syncSources.toString();
    }
}
