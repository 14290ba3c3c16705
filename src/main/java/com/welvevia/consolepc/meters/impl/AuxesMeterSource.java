/*
 * Offers a choice between plain output metering and output loudness, and keeps that choice in step
 * with the loudness flag. initOptions picks the option from the flag, and optionChanged sets the
 * flag from the picked option.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterSource;

class AuxesMeterSource extends MeterSource {
    private static final String OUTPUT = "Output";
    private static final String OUTPUT_LOUDNESS = "Output Loudness";

    public AuxesMeterSource() {
        addOption(OUTPUT);
        addOption(OUTPUT_LOUDNESS);
    }

    @Override
    public void initOptions() {
        getOptions().setSelectedOption(isLoudness() ? OUTPUT_LOUDNESS : OUTPUT, false);
    }

    @Override
    public void optionChanged() {
        setLoudness(OUTPUT_LOUDNESS.equals(getOptions().getSelectedOption()));
    }
}
