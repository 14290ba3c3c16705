package com.welvevia.util;

/**
 * Tests whether a value is one of several.
 */
public final class NeedleHaystack {

    private NeedleHaystack() {
    }

    /** Whether {@code needle} equals one of {@code haystack} (null matches null). */
    @SafeVarargs
    public static <T> boolean isOneOf(T needle, T... haystack) {
        if (haystack == null) {
            return false;
        }
        for (T hay : haystack) {
            if (needle == null ? hay == null : needle.equals(hay)) {
                return true;
            }
        }
        return false;
    }
}
