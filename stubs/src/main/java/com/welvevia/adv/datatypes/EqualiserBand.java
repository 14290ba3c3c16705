/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * One band of an equaliser: its response, frequency (Hz), gain (tenths of a dB) and Q setting.
 */
public class EqualiserBand extends ADVData {

    /**
     * The shape of the band. Only bell and shelf responses have a gain.
     */
    public enum ResponseType {
        BELL,
        LF_SHELF,
        HF_SHELF,
        HIGH_PASS,
        LOW_PASS
    }

    private final ResponseType responseType;
    private final int frequency;
    private final int level;
    private final int qControl;

    /**
     * A flat bell band at 1 kHz.
     */
    public EqualiserBand() {
        this(ResponseType.BELL, 1000, 0, 0);
    }

    public EqualiserBand(ResponseType responseType, int frequency, int level, int qControl) {
        this.responseType = responseType;
        this.frequency = frequency;
        this.level = level;
        this.qControl = qControl;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getLevel() {
        return level;
    }

    public int getQControl() {
        return qControl;
    }

    @Override
    public String toString() {
        return "EqualiserBand[" + responseType + ", " + frequency + " Hz, " + level + ", Q " + qControl + "]";
    }
}
