package com.welvevia.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A set of filters applied together: an entry passes when every filter passes it.
 */
public class FilterApplier {

    private final List<Filterer> filters = new CopyOnWriteArrayList<Filterer>();

    public void addFilter(Filterer filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /** Whether {@code entry} passes every filter. */
    public boolean accept(Filterable entry) {
        for (Filterer f : filters) {
            if (!f.accept(entry)) {
                return false;
            }
        }
        return true;
    }

    /** The entries that pass, in their order. */
    public <T extends Filterable> Set<T> apply(Collection<T> entries) {
        Set<T> result = new LinkedHashSet<T>();
        for (T e : entries) {
            if (accept(e)) {
                result.add(e);
            }
        }
        return result;
    }
}
