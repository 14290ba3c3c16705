// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.samplerate;

/**
 * The sample rates a show can run at. A show holds its rate as a code (the UINT8 of
 * {@code ShowObject.getSampleRate()}); {@link #getBySampleRate(int)} turns the code into the rate
 * and {@link #getName()} gives its name for the screens.
 */
public enum SampleRate {
    RATE_48K(0, "48kHz"),
    RATE_96K(1, "96kHz"),
    UNKNOWN(-1, "Unknown");

    private final int code;
    private final String name;

    SampleRate(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * @return the name of the rate, e.g. "48kHz"
     */
    public String getName() {
        return name;
    }

    /**
     * @return the rate with the given code, or {@link #UNKNOWN} for a code that names no rate
     */
    public static SampleRate getBySampleRate(int code) {
        for (SampleRate rate : values()) {
            if (rate != UNKNOWN && rate.code == code) {
                return rate;
            }
        }
        return UNKNOWN;
    }
}
