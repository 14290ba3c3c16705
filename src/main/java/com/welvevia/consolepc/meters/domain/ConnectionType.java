/*
 * Physical meter connection kinds whose toString returns a display text, with a mapping from the
 * MeterPanelConfig connection enum.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.adv.datatypes.MeterPanelConfig;

public enum ConnectionType {
    FADER_TFT("Fader"),
    WILD_TFT("Wild Assign"),
    POE_SWITCH("POE Switch");

    String description;
    ConnectionType(String description) {
        this.description = description;
    }

    /**
     * Returns the same value, 255, for every constant.
     */
    public int getNoConnectionInt() {
        return 255;
    }

    @Override
    public String toString() {
        return description;
    }

    public static ConnectionType unDeprecate(MeterPanelConfig.ConnectionType d) {
        if (d.equals(MeterPanelConfig.ConnectionType.FADER_TFT)) {
            return FADER_TFT;
        } else if (d.equals(MeterPanelConfig.ConnectionType.WILD_TFT)) {
            return WILD_TFT;
        } else if (d.equals(MeterPanelConfig.ConnectionType.POE_SWITCH)) {
            return POE_SWITCH;
        } else {
            // Values with no match fall back to FADER_TFT; d must be non-null because equals is
            // called on it.
            return ConnectionType.FADER_TFT;
        }
    }
}
