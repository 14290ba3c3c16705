package com.welvevia.util.preferences;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Settings kept for the user between runs (last folders chosen and the like), in the user's
 * preferences node of the subclass's package.
 */
public class UserDefaults {

    /** The preferences node of the subclass. */
    protected Preferences getPreferences() {
        return Preferences.userNodeForPackage(getClass());
    }

    /** The stored value of {@code key}, or {@code defaultValue} when none is stored. */
    public String readPreferences(String key, String defaultValue) {
        return getPreferences().get(key, defaultValue);
    }

    /** Stores {@code value} under {@code key} (null removes it). */
    public void storePreferences(String key, String value) {
        Preferences prefs = getPreferences();
        if (value == null) {
            prefs.remove(key);
        } else {
            prefs.put(key, value);
        }
        try {
            prefs.flush();
        } catch (BackingStoreException e) {
            WelveviaLogger.getLogger(LoggingCategory.GENERAL).warn("Cannot store preference " + key, e);
        }
    }
}
