/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

/**
 * A set read from the MCS: a command set or one of the data sets.
 */
public abstract class KLVReadSet {

    /**
     * The kinds of set, by the key that starts each set.
     */
    public enum KeyType {
        KLV_COMMAND_SET,
        KLV_PATH_MEMORY_SET,
        KLV_FADER_SECTION_SET,
        KLV_FEATURE_SET,
        KLV_PANEL_SET,
        INVALID_TYPE
    }

    private final KeyType keyType;

    protected KLVReadSet(KeyType keyType) {
        this.keyType = keyType;
    }

    public KeyType getKeyType() {
        return keyType;
    }
}
