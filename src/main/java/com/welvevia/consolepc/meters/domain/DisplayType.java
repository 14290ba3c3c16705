/*
 * Meter display kinds, each with a legend text and an icon path, plus a mapping from the
 * MeterPanelConfig display enum.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.adv.datatypes.MeterPanelConfig;

public enum DisplayType {

    /**
     * NO_MTR is the only constant without an icon, so getIconUrl returns null for it and callers
     * must handle that.
     */
    NO_MTR("None", null),
    TFT_MTR("TFT", "/icons/meters/48/TFT.png"),
    MC_MTR_PPM_MONO("Moving coil, PPM, mono", "/icons/meters/48/PPM_Mono.png"),
    MC_MTR_PPM_STEREO("Moving coil, PPM, stereo", "/icons/meters/48/PPM_MS.png"),
    MC_MTR_VU_MONO("Moving coil, VU, mono", "/icons/meters/48/VU_Mono.png"),
    MC_MTR_VU_STEREO("Moving coil, VU, stereo", "/icons/meters/48/VU_Stereo.png"),
    PHASE_METER("Phase", "/icons/meters/48/Phase.png");

    private final String legend;
    private final String iconUrl;
    DisplayType(String legend, String iconUrl) {
        this.legend = legend;
        this.iconUrl = iconUrl;
    }

    public String getLegend() {
        return legend;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Maps each MeterPanelConfig constant to the constant of the same name through a chain of
     * equals checks; d must be non-null, and a new constant needs its own branch or it maps to
     * NO_MTR.
     */
    public static DisplayType unDeprecate(MeterPanelConfig.DisplayType d) {
        if (d.equals(MeterPanelConfig.DisplayType.NO_MTR)) {
            return NO_MTR;
        } else if (d.equals(MeterPanelConfig.DisplayType.TFT_MTR)) {
            return TFT_MTR;
        } else if (d.equals(MeterPanelConfig.DisplayType.MC_MTR_PPM_MONO)) {
            return MC_MTR_PPM_MONO;
        } else if (d.equals(MeterPanelConfig.DisplayType.MC_MTR_PPM_STEREO)) {
            return MC_MTR_PPM_STEREO;
        } else if (d.equals(MeterPanelConfig.DisplayType.MC_MTR_VU_MONO)) {
            return MC_MTR_VU_MONO;
        } else if (d.equals(MeterPanelConfig.DisplayType.MC_MTR_VU_STEREO)) {
            return MC_MTR_VU_STEREO;
        } else if (d.equals(MeterPanelConfig.DisplayType.PHASE_METER)) {
            return PHASE_METER;
        } else {
            // Any unmatched value becomes NO_MTR.
            return NO_MTR;
        }
    }

}
