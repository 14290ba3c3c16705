/*
 * Offers a choice between surround and loudness metering for the control room. initOptions picks
 * the option from the loudness flag, and optionChanged sets the flag to true only when Loudness is
 * picked.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterSource;

class CtrlRoomMeterSource extends MeterSource {
    private static final String SURROUND = "Surround";
    private static final String LOUDNESS = "Loudness";

    public CtrlRoomMeterSource() {
        addOption(SURROUND);
        addOption(LOUDNESS);
    }

    @Override
    public void initOptions() {
        getOptions().setSelectedOption(isLoudness() ? LOUDNESS : SURROUND, false);
    }

    @Override
    public void optionChanged() {
        setLoudness(LOUDNESS.equals(getOptions().getSelectedOption()));
    }
}
