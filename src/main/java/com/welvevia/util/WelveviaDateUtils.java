package com.welvevia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the time stamps that the console gives shows and memories, written as
 * {@code dd/MM/yyyy HH:mm:ss} (a stamp without the time is read too).
 */
public final class WelveviaDateUtils {

    /** The console's time stamp format. */
    public static final String TIMESTAMP_PATTERN = "dd/MM/yyyy HH:mm:ss";
    private static final String DATE_PATTERN = "dd/MM/yyyy";

    private WelveviaDateUtils() {
    }

    /**
     * The date of {@code text}.
     *
     * @throws ParseException when it is neither a time stamp nor a date
     */
    public static Date parseDate(String text) throws ParseException {
        if (text == null) {
            throw new ParseException("No date", 0);
        }
        String t = text.trim();
        SimpleDateFormat full = new SimpleDateFormat(TIMESTAMP_PATTERN);
        full.setLenient(false);
        try {
            return full.parse(t);
        } catch (ParseException e) {
            SimpleDateFormat dateOnly = new SimpleDateFormat(DATE_PATTERN);
            dateOnly.setLenient(false);
            return dateOnly.parse(t);
        }
    }
}
