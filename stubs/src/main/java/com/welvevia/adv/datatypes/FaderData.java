/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The state of one fader: its own level and the overall level of its path (in tenths of a dB,
 * {@link #OFF_LEVEL} for off), the level an enabled autofader is holding it at, whether it is cut
 * (by its own cut or by another source such as a VCA or mute group) and whether a cut override is
 * on.
 */
public class FaderData extends ADVData {

    /** The level of a fader that is fully down (-100 dB). */
    public static final short OFF_LEVEL = -1000;

    private final short level;
    private final short overallLevel;
    private final short autoFaderLevel;
    private final boolean autofaderEnabled;
    private final boolean cut;
    private final boolean cutByOther;
    private final boolean cutOverride;

    /**
     * A fader that is off and not cut, with no autofader.
     */
    public FaderData() {
        this(OFF_LEVEL, OFF_LEVEL, OFF_LEVEL, false, false, false, false);
    }

    public FaderData(short level, short overallLevel, short autoFaderLevel, boolean autofaderEnabled, boolean cut,
                     boolean cutByOther, boolean cutOverride) {
        this.level = level;
        this.overallLevel = overallLevel;
        this.autoFaderLevel = autoFaderLevel;
        this.autofaderEnabled = autofaderEnabled;
        this.cut = cut;
        this.cutByOther = cutByOther;
        this.cutOverride = cutOverride;
    }

    /**
     * The level of this fader's own component.
     */
    public short getLevel() {
        return level;
    }

    /**
     * The overall level of the fader's path.
     */
    public short getOverallLevel() {
        return overallLevel;
    }

    /**
     * The overall level, or {@link #OFF_LEVEL} when {@code cutApplied} and the fader is cut.
     */
    public short getOverallLevel(boolean cutApplied) {
        return cutApplied && anyCut() ? OFF_LEVEL : getOverallLevel();
    }

    public short getAutoFaderLevel() {
        return autoFaderLevel;
    }

    public boolean isAutofaderEnabled() {
        return autofaderEnabled;
    }

    /**
     * Whether the fader is cut by its own cut or by any other source.
     */
    public boolean anyCut() {
        return cut || cutByOther;
    }

    public boolean isCutOverride() {
        return cutOverride;
    }

    @Override
    public String toString() {
        return "FaderData[level " + level + ", overall " + overallLevel + (anyCut() ? ", cut" : "")
                + (autofaderEnabled ? ", autofader " + autoFaderLevel : "") + "]";
    }
}
