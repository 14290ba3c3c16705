/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The total size in bytes of the shows that a backup will stream, sent before their data.
 */
public class SummaBackupShowsTotalSize extends ADVData {

    private final long showsSize;

    public SummaBackupShowsTotalSize(long showsSize) {
        this.showsSize = showsSize;
    }

    public long getShowsSize() {
        return showsSize;
    }

    @Override
    public String toString() {
        return "SummaBackupShowsTotalSize[" + showsSize + "]";
    }
}
