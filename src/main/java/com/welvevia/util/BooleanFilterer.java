package com.welvevia.util;

/**
 * While on, passes only the entries whose flag equals the value given; while off, passes all.
 */
public class BooleanFilterer implements Filterer {

    private volatile boolean filter;
    private volatile boolean filterOn;

    public BooleanFilterer() {
    }

    /** The flag value that passes. */
    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setFilterOn(boolean filterOn) {
        this.filterOn = filterOn;
    }

    @Override
    public boolean accept(Filterable entry) {
        return !filterOn || entry.getFilterBoolean() == filter;
    }
}
