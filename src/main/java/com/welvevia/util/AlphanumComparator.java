package com.welvevia.util;

import java.util.Comparator;

/**
 * Orders strings the way a person reads them: runs of digits compare by their numeric value and
 * the rest by character, so "Mic 2" comes before "Mic 10". Letters compare ignoring case first,
 * then by case so that the order is total. Null sorts first.
 */
public class AlphanumComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        return compareNatural(s1, s2);
    }

    /** The natural order of {@code s1} and {@code s2}, as described on the class. */
    public static int compareNatural(String s1, String s2) {
        if (s1 == s2) {
            return 0;
        }
        if (s1 == null) {
            return -1;
        }
        if (s2 == null) {
            return 1;
        }
        int i = 0;
        int j = 0;
        int n1 = s1.length();
        int n2 = s2.length();
        while (i < n1 && j < n2) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int e1 = digitEnd(s1, i);
                int e2 = digitEnd(s2, j);
                int result = compareNumbers(s1.substring(i, e1), s2.substring(j, e2));
                if (result != 0) {
                    return result;
                }
                i = e1;
                j = e2;
            } else {
                int result = Character.toLowerCase(c1) - Character.toLowerCase(c2);
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        if (i < n1 || j < n2) {
            return (n1 - i) - (n2 - j);
        }
        return s1.compareTo(s2);
    }

    private static int digitEnd(String s, int start) {
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end;
    }

    /** Compares two digit runs by value, without limit on their length. */
    private static int compareNumbers(String a, String b) {
        String x = stripZeros(a);
        String y = stripZeros(b);
        if (x.length() != y.length()) {
            return x.length() - y.length();
        }
        int result = x.compareTo(y);
        // Equal values: fewer leading zeros first.
        return result != 0 ? result : a.length() - b.length();
    }

    private static String stripZeros(String s) {
        int k = 0;
        while (k < s.length() - 1 && s.charAt(k) == '0') {
            k++;
        }
        return s.substring(k);
    }
}
