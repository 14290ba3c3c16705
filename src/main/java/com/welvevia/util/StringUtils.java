package com.welvevia.util;

/**
 * String helpers of the pages.
 */
public final class StringUtils {

    /** The HTML line break that {@link #centreBreak(String)} inserts. */
    public static final String HTML_BREAK = "<br>";

    private StringUtils() {
    }

    /** Whether {@code s} is null or has no characters. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Whether {@code s} has at least one character. */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * The part of {@code s} before the first {@code separator}; all of {@code s} when the separator
     * is absent; {@code s} itself when it is empty or null, and "" for an empty separator.
     */
    public static String substringBefore(String s, String separator) {
        if (isEmpty(s) || separator == null) {
            return s;
        }
        if (separator.length() == 0) {
            return "";
        }
        int pos = s.indexOf(separator);
        return pos < 0 ? s : s.substring(0, pos);
    }

    /**
     * Splits {@code s} into two lines for an HTML label: the space nearest to its middle becomes
     * an HTML line break; without a space the break goes in the middle.
     */
    public static String centreBreak(String s) {
        if (s == null || s.length() < 2) {
            return s;
        }
        int middle = s.length() / 2;
        int best = -1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ' && (best < 0 || Math.abs(i - middle) < Math.abs(best - middle))) {
                best = i;
            }
        }
        if (best < 0) {
            return s.substring(0, middle) + HTML_BREAK + s.substring(middle);
        }
        return s.substring(0, best) + HTML_BREAK + s.substring(best + 1);
    }

    /**
     * The end of {@code second} from where it first differs from {@code first}, so that a pair
     * such as "AES 3 L" / "AES 3 R" shows only "R". When the difference starts inside a number
     * the whole number is kept ("Port 10" / "Port 11" gives "11"). {@code second} is returned
     * whole when the two are equal or share no start, and "" when it is null.
     */
    public static String differenceNotDigit(String first, String second) {
        if (second == null) {
            return "";
        }
        if (first == null) {
            return second;
        }
        int index = 0;
        int max = Math.min(first.length(), second.length());
        while (index < max && first.charAt(index) == second.charAt(index)) {
            index++;
        }
        if (index == 0 || index >= second.length()) {
            return second;
        }
        while (index > 0 && Character.isDigit(second.charAt(index))
                && Character.isDigit(second.charAt(index - 1))) {
            index--;
        }
        return second.substring(index).trim().length() == 0 ? second : second.substring(index).trim();
    }
}
