/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;

/**
 * A new value from the MCS for one ADV key. The extended data, when present, is the PathId that
 * the value belongs to (alternate listeners are looked up by it).
 */
public class AudioDisplayDataChangeEvent implements DisplayUpdateEvent {

    private final ADVKey encKey;
    private final ADVData data;
    private final Object extendedData;
    private int blockUpdate;

    public AudioDisplayDataChangeEvent(ADVKey encKey, ADVData data, Object extendedData) {
        this.encKey = encKey;
        this.data = data;
        this.extendedData = extendedData;
    }

    /**
     * Copy constructor for subclasses that wrap an event.
     */
    protected AudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event) {
        this(event.getEncKey(), event.getData(), event.getExtendedData());
        this.blockUpdate = event.getBlockUpdate();
    }

    public ADVKey getEncKey() {
        return encKey;
    }

    public ADVBaseKey getADVBaseKey() {
        return encKey == null ? null : encKey.getAdvBaseKey();
    }

    public ADVData getData() {
        return data;
    }

    public Object getExtendedData() {
        return extendedData;
    }

    /**
     * Counts the dispatch passes that have already handed this event to listeners.
     */
    public void incrementBlockUpdate() {
        blockUpdate++;
    }

    public int getBlockUpdate() {
        return blockUpdate;
    }

    @Override
    public String toString() {
        return "AudioDisplayDataChangeEvent[" + encKey + ", " + data + ", " + extendedData + "]";
    }
}
