package com.welvevia.util;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders table cells holding console time stamps ({@code dd/MM/yyyy HH:mm:ss} text, or dates) in
 * time order. Cells that are not dates sort before all dates, among themselves by text.
 */
public class DateComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        Date d1 = toDate(o1);
        Date d2 = toDate(o2);
        if (d1 != null && d2 != null) {
            return d1.compareTo(d2);
        }
        if (d1 != null) {
            return 1;
        }
        if (d2 != null) {
            return -1;
        }
        String s1 = o1 == null ? "" : o1.toString();
        String s2 = o2 == null ? "" : o2.toString();
        return s1.compareTo(s2);
    }

    private static Date toDate(Object o) {
        if (o instanceof Date) {
            return (Date) o;
        }
        if (o == null) {
            return null;
        }
        try {
            return WelveviaDateUtils.parseDate(o.toString());
        } catch (ParseException e) {
            return null;
        }
    }
}
