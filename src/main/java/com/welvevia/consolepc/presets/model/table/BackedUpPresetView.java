/*
 * Holds the row data for one backed-up preset file, set once in the constructor with no setters;
 * the table model reads each column through the getters.
 */
package com.welvevia.consolepc.presets.model.table;

import java.util.Date;

class BackedUpPresetView {

    private String label;
    private String description;
    private Date modifiedDate;
    private String audioPack;
    /**
     * Marks whether the row counts as a usable preset; the table model checks this flag for
     * selection and when collecting files.
     */
    private boolean isValid;

    BackedUpPresetView(String label, String description, Date modifiedDate, String audioPack, boolean isValid) {
        this.label = label;
        this.description = description;
        this.modifiedDate = modifiedDate;
        this.audioPack = audioPack;
        this.isValid = isValid;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public String getAudioPack() {
        return audioPack;
    }

    public boolean isValid() {
        return isValid;
    }
}
