/*
 * PhysicalMeter fixed to a fader TFT connection showing a TFT meter, with both values constant.
 */
package com.welvevia.consolepc.meters.domain;

public class DefaultPhysicalMeter extends PhysicalMeter {

    @Override
    public ConnectionType getConnectionType() {
        return ConnectionType.FADER_TFT;
    }

    @Override
    public DisplayType getDisplayType() {
        return DisplayType.TFT_MTR;
    }

}
