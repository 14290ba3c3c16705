/*
 * Offers a choice between input-width and input-loudness metering for an external source.
 * initOptions picks the option from the loudness flag, and optionChanged sets the flag to true
 * only when Input Loudness is picked.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterSource;

class ExternalMeterSource extends MeterSource {
    private static final String INPUT_WIDTH = "Input Width";
    private static final String INPUT_LOUDNESS = "Input Loudness";

    public ExternalMeterSource() {
        addOption(INPUT_WIDTH);
        addOption(INPUT_LOUDNESS);
    }

    @Override
    public void initOptions() {
        getOptions().setSelectedOption(isLoudness() ? INPUT_LOUDNESS : INPUT_WIDTH, false);
    }

    @Override
    public void optionChanged() {
        setLoudness(INPUT_LOUDNESS.equals(getOptions().getSelectedOption()));
    }
}
