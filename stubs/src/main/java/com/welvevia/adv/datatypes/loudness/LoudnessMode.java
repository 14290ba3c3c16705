// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.loudness;

/**
 * The loudness standard that the console's loudness meters follow, with its target loudness,
 * permitted variance and maximum true peak. Sent as its ordinal.
 */
public enum LoudnessMode {

    /** EBU R128: -23 LUFS, +/-1 LU, -1 dBTP. */
    EBU("EBU R128", "LUFS", -23, "+/-1 LU", "-1 dBTP", LoudnessScale.ABSOLUTE),

    /** ATSC A/85: -24 LKFS, +/-2 dB, -2 dBTP. */
    ATSC("ATSC A/85", "LKFS", -24, "+/-2 dB", "-2 dBTP", LoudnessScale.ABSOLUTE);

    private final String description;
    private final String absoluteUnit;
    private final int targetLoudness;
    private final String targetVariance;
    private final String maxTruePeak;
    private final LoudnessScale defaultScale;

    LoudnessMode(String description, String absoluteUnit, int targetLoudness, String targetVariance,
                 String maxTruePeak, LoudnessScale defaultScale) {
        this.description = description;
        this.absoluteUnit = absoluteUnit;
        this.targetLoudness = targetLoudness;
        this.targetVariance = targetVariance;
        this.maxTruePeak = maxTruePeak;
        this.defaultScale = defaultScale;
    }

    /**
     * @return the descriptions of all modes, in the order of {@link #values()}
     */
    public static String[] getDescriptions() {
        LoudnessMode[] modes = values();
        String[] descriptions = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            descriptions[i] = modes[i].description;
        }
        return descriptions;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return the text of the scale in this mode
     */
    public String getDescription(LoudnessScale scale) {
        return scale == LoudnessScale.RELATIVE ? "LU (relative)" : absoluteUnit + " (absolute)";
    }

    /**
     * @return the texts of all scales in this mode, in the order of {@link LoudnessScale#values()}
     */
    public String[] getScaleDescriptions() {
        LoudnessScale[] scales = LoudnessScale.values();
        String[] descriptions = new String[scales.length];
        for (int i = 0; i < scales.length; i++) {
            descriptions[i] = getDescription(scales[i]);
        }
        return descriptions;
    }

    public LoudnessScale getDefaultScale() {
        return defaultScale;
    }

    /**
     * @return the target loudness as shown on the scale: the absolute level, or 0 LU relative
     */
    public String getTargetLoudness(LoudnessScale scale) {
        return scale == LoudnessScale.RELATIVE ? "0 LU" : targetLoudness + " " + absoluteUnit;
    }

    public String getTargetVariance() {
        return targetVariance;
    }

    public String getMaxTruePeak() {
        return maxTruePeak;
    }
}
