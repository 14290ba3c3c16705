package com.welvevia.util;

/**
 * One test of a {@link FilterApplier}.
 */
public interface Filterer {

    /** Whether {@code entry} passes this test. */
    boolean accept(Filterable entry);
}
