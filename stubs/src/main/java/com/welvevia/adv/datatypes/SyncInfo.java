/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The console's sync sources: the one it is locked to and the list it can choose from, each with
 * whether its signal is present. Sources are given as ordinals of the console's sync source list.
 */
public class SyncInfo extends ADVData {

    /**
     * One source of the list and whether its signal is present.
     */
    public static class SyncListEntry {

        private final UINT8 sourceOrdinal;
        private final ADVBoolean present;

        public SyncListEntry(UINT8 sourceOrdinal, ADVBoolean present) {
            this.sourceOrdinal = sourceOrdinal;
            this.present = present;
        }

        public UINT8 getSourceOrdinal() {
            return sourceOrdinal;
        }

        public ADVBoolean getPresent() {
            return present;
        }

        @Override
        public String toString() {
            return sourceOrdinal + (present.getValue() ? "" : " (absent)");
        }
    }

    private final UINT8 current;
    private final List<SyncListEntry> list;

    public SyncInfo(UINT8 current, List<SyncListEntry> list) {
        this.current = current;
        this.list = Collections.unmodifiableList(new ArrayList<SyncListEntry>(list));
    }

    public UINT8 getCurrent() {
        return current;
    }

    public List<SyncListEntry> getList() {
        return list;
    }

    /**
     * Equal when both list the same sources in the same order, whatever is current or present: a
     * change of those only updates the entries of a list already shown.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SyncInfo)) {
            return false;
        }
        List<SyncListEntry> other = ((SyncInfo) obj).list;
        if (other.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).sourceOrdinal.equals(other.get(i).sourceOrdinal)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 1;
        for (SyncListEntry entry : list) {
            h = h * 31 + entry.sourceOrdinal.hashCode();
        }
        return h;
    }

    @Override
    public String toString() {
        return "SyncInfo[current " + current + ", " + list + "]";
    }
}
