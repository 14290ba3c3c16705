/*
 * Reads and writes two presets-panel preferences through UserDefaults: the start directory and the
 * last opened folder id.
 */
package com.welvevia.consolepc.presets.controller;

import com.welvevia.util.preferences.UserDefaults;

public class PreferencesController extends UserDefaults {

    /**
     * Keys carry the class name, e.g. "PreferencesController_StartPresetsDir".
     */
    private static final String PREFIX = PreferencesController.class.getSimpleName() + "_";

    private static final String PREFERENCES_START_PRESETS_DIR = PREFIX + "StartPresetsDir";

    private static final String PREFERENCES_LAST_SELECTED_FOLDER = PREFIX + "LastSelectedFolder";

    public String readPreferencesSelectedDir(String defaultDir) {
        return readPreferences(PREFERENCES_START_PRESETS_DIR, defaultDir);
    }

    public void storePreferencesSelectedDir(String selectedDir) {
        storePreferences(PREFERENCES_START_PRESETS_DIR, selectedDir);
    }

    /**
     * An empty string means no folder is remembered; clearing writes it rather than removing the
     * key.
     */
    public String readLastSelectedFolder() {
        return readPreferences(PREFERENCES_LAST_SELECTED_FOLDER, "");
    }

    public void storeLastSelectedFolder(String id) {
        storePreferences(PREFERENCES_LAST_SELECTED_FOLDER, id);
    }

    public void clearLastSelectedFolder() {
        storePreferences(PREFERENCES_LAST_SELECTED_FOLDER, "");
    }

}
