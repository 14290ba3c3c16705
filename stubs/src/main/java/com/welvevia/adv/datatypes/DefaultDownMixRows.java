/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The rows of the down-mix defaults table. Declaration order is the table row order and each
 * ordinal is the index of the row's value in {@link DownMixData}. Row zero holds the user label of
 * each set; the "resulting" rows are worked out by the console from the others and can't be set.
 */
public enum DefaultDownMixRows {

    ROW_ZERO("User Labels", true),
    ROW_ONE("Overall(Lo/Ro) level for Monitoring/Meters except APFL (only applies to surround sources)", true),
    ROW_TWO("Overall (Lo/Ro) level for APFL buses to stereo Mon/Meters (applies to all sources)", true),
    ROW_THREE("Overall (Lo/Ro) level for downmix faders", true),
    ROW_FOUR("L/R level for LoRo", true),
    ROW_FIVE("C level for LoRo", true),
    ROW_SIX("LFE level for LoRo", true),
    ROW_SEVEN("Ls/Rs level for LoRo", true),
    ROW_THIRTEEN("Resulting L/R level for downmix faders", false),
    ROW_FOURTEEN("Resulting C level for downmix faders", false),
    ROW_FIFTEEN("Resulting LFE level for downmix faders", false),
    ROW_SIXTEEN("Resulting Ls/Rs level for downmix faders", false),
    ROW_EIGHT("L/R level for LtRt", true),
    ROW_NINE("C level for LtRt", true),
    ROW_TEN("LFE level for LtRt", true),
    ROW_ELEVEN("Surround level for LtRt", true),
    ROW_TWELVE("Overall LtRt level", true);

    private final String description;
    private final boolean editable;

    DefaultDownMixRows(String description, boolean editable) {
        this.description = description;
        this.editable = editable;
    }

    public String getDescription() {
        return description;
    }

    /**
     * False for the rows the console works out itself.
     */
    public boolean isEditable() {
        return editable;
    }
}
