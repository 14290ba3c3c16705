package com.welvevia.util;

/**
 * An entry of a filtered list: it tells the filters the value of its kind (an enum, tested by an
 * {@link EnumFilterer}) and of its flag (tested by a {@link BooleanFilterer}).
 */
public interface Filterable {

    /** The entry's kind, or null when it has none. */
    Enum<?> getFilterEnum();

    /** The entry's flag. */
    boolean getFilterBoolean();
}
