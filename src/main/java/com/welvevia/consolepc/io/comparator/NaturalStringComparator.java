package com.welvevia.consolepc.io.comparator;

import java.util.Comparator;

import com.welvevia.util.AlphanumComparator;

/**
 * Orders port and leg names naturally: "Port 2" before "Port 10".
 */
public class NaturalStringComparator implements Comparator<String> {

    @Override
    public int compare(String s1, String s2) {
        return AlphanumComparator.compareNatural(s1, s2);
    }
}
