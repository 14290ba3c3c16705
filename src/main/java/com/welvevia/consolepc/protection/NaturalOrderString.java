package com.welvevia.consolepc.protection;

import com.welvevia.util.AlphanumComparator;

/**
 * A string shown in a protection table that sorts in natural order ("Mic 2" before "Mic 10"),
 * so that the table's sorter orders the column as a person would.
 */
public class NaturalOrderString implements Comparable<NaturalOrderString> {

    private final String value;

    public NaturalOrderString(String value) {
        this.value = value == null ? "" : value;
    }

    /** The text. */
    public String getStringData() {
        return value;
    }

    @Override
    public int compareTo(NaturalOrderString other) {
        return AlphanumComparator.compareNatural(value, other == null ? null : other.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NaturalOrderString && value.equals(((NaturalOrderString) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
