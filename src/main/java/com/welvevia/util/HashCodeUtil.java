package com.welvevia.util;

/**
 * Builds hash codes field by field: start with a seed and fold in each field, as in
 * {@code hash(hash(seed, a), b)}.
 */
public final class HashCodeUtil {

    private static final int PRIME = 37;

    private HashCodeUtil() {
    }

    public static int hash(int seed, boolean value) {
        return first(seed) + (value ? 1 : 0);
    }

    public static int hash(int seed, char value) {
        return first(seed) + value;
    }

    public static int hash(int seed, int value) {
        return first(seed) + value;
    }

    public static int hash(int seed, long value) {
        return first(seed) + (int) (value ^ (value >>> 32));
    }

    public static int hash(int seed, double value) {
        return hash(seed, Double.doubleToLongBits(value));
    }

    /** Folds in an object's own hash code (0 for null). */
    public static int hash(int seed, Object value) {
        return first(seed) + (value == null ? 0 : value.hashCode());
    }

    private static int first(int seed) {
        return PRIME * seed;
    }
}
