package com.welvevia.consolepc.meters.domain;

/**
 * How a multi-leg meter source is metered: undefined (by its width), surround/stereo/mono, stereo
 * as Lo/Ro, mid/side, or stereo phase. Sent to the console as its ordinal.
 */
public enum MeterFormat {
    MF_UNDEFINED("Undefined"),
    SURROUND_STEREO_OR_MONO("Surround"),
    STEREO_LO_RO("Lo/Ro"),
    MS("M/S"),
    STEREO_PHASE("Phase");

    private final String legend;

    MeterFormat(String legend) {
        this.legend = legend;
    }

    /** The name shown for the format. */
    public String getLegend() {
        return legend;
    }
}
