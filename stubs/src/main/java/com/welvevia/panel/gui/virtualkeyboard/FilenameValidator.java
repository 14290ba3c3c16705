/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.virtualkeyboard;

/**
 * Checks names that become file names on the console (shows, clients, series, memories).
 */
public final class FilenameValidator {

    /** Characters that can't be in a file name. */
    static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    private FilenameValidator() {
    }

    /**
     * The illegal characters found in the text, each once, in the order found; "" when there are
     * none.
     */
    public static String illegalCharList(String text) {
        StringBuilder found = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            if (ILLEGAL_CHARS.indexOf(c) >= 0 && found.indexOf(String.valueOf(c)) < 0) {
                found.append(c);
            }
        }
        return found.toString();
    }

    /**
     * True when the text has no illegal characters and only printable ASCII.
     */
    public static boolean isValidAndASCII(String text) {
        if (text == null) {
            return false;
        }
        for (char c : text.toCharArray()) {
            if (c < 0x20 || c > 0x7E) {
                return false;
            }
        }
        return illegalCharList(text).length() == 0;
    }
}
