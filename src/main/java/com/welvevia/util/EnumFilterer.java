package com.welvevia.util;

import java.util.EnumSet;

/**
 * While on, passes only the entries whose kind is in the set given; while off, passes all.
 */
public class EnumFilterer<E extends Enum<E>> implements Filterer {

    private volatile EnumSet<E> enumSet;
    private volatile boolean filterOn;

    /** The kinds that pass (the set itself is kept, so later changes to it count). */
    public void setEnumSet(EnumSet<E> enumSet) {
        this.enumSet = enumSet;
    }

    public void setFilterOn(boolean filterOn) {
        this.filterOn = filterOn;
    }

    @Override
    public boolean accept(Filterable entry) {
        if (!filterOn) {
            return true;
        }
        EnumSet<E> set = enumSet;
        return set != null && entry.getFilterEnum() != null && set.contains(entry.getFilterEnum());
    }
}
