package com.welvevia.consolepc.presets.view;

import java.util.Date;

/**
 * A preset that already exists where a backup or restore would write it: its name and the date
 * it was last modified, as listed in the overwrite dialog.
 */
public class PresetInConflict {

    private final String name;
    private final Date modifiedDate;

    public PresetInConflict(String name, Date modifiedDate) {
        this.name = name;
        this.modifiedDate = modifiedDate;
    }

    public String getName() {
        return name;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public String toString() {
        return name;
    }
}
