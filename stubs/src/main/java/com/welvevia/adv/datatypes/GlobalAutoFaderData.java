/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The console-wide autofader settings: whether every autofader is bypassed, whether an autofader
 * overrides the fader it controls, and whether it adjusts the fade in or out levels.
 */
public class GlobalAutoFaderData extends ADVData {

    private final boolean bypassAllAutoFaders;
    private final boolean overridesAutoFaderControl;
    private final boolean adjustsFadeInOrOutLevels;

    public GlobalAutoFaderData(boolean bypassAllAutoFaders, boolean overridesAutoFaderControl,
                               boolean adjustsFadeInOrOutLevels) {
        this.bypassAllAutoFaders = bypassAllAutoFaders;
        this.overridesAutoFaderControl = overridesAutoFaderControl;
        this.adjustsFadeInOrOutLevels = adjustsFadeInOrOutLevels;
    }

    public boolean isBypassAllAutoFaders() {
        return bypassAllAutoFaders;
    }

    public boolean isOverridesAutoFaderControl() {
        return overridesAutoFaderControl;
    }

    public boolean isAdjustsFadeInOrOutLevels() {
        return adjustsFadeInOrOutLevels;
    }

    @Override
    public String toString() {
        return "GlobalAutoFaderData[bypass " + bypassAllAutoFaders + ", overrides " + overridesAutoFaderControl
                + ", adjusts fades " + adjustsFadeInOrOutLevels + "]";
    }
}
