/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.event;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;

/**
 * A new value from the MCS for one ADV key. The extended data, when present, is the PathId that
 * the value belongs to (alternate listeners are looked up by it).
 * <p>
 * The value is usually an ADVData, but the program also hands its own objects round in these
 * events (port alias file names and entities, for example), so it is held as an Object and
 * getData() gives it back as whatever type the caller takes it as.
 */
public class AudioDisplayDataChangeEvent implements DisplayUpdateEvent {

    private final ADVKey encKey;
    private final Object data;
    private final Object extendedData;
    private int blockUpdate;

    public AudioDisplayDataChangeEvent(ADVKey encKey, Object data, Object extendedData) {
        this.encKey = encKey;
        this.data = data;
        this.extendedData = extendedData;
    }

    /**
     * Copy constructor for subclasses that wrap an event.
     */
    protected AudioDisplayDataChangeEvent(AudioDisplayDataChangeEvent event) {
        this(event.getEncKey(), event.data, event.getExtendedData());
        this.blockUpdate = event.getBlockUpdate();
    }

    public ADVKey getEncKey() {
        return encKey;
    }

    public ADVBaseKey getADVBaseKey() {
        return encKey == null ? null : encKey.getAdvBaseKey();
    }

    /**
     * The value, as the type the caller takes it as (an ADVData, or the object that was put in);
     * a wrong type fails with a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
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
