/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV;

import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

/**
 * A data set read from the MCS: the new value of one key.
 */
public class KLVDataChangeMsg extends KLVReadSet {

    private final AudioDisplayDataChangeEvent dataChange;

    public KLVDataChangeMsg(KeyType keyType, AudioDisplayDataChangeEvent dataChange) {
        super(keyType);
        this.dataChange = dataChange;
    }

    public AudioDisplayDataChangeEvent getDataChange() {
        return dataChange;
    }
}
