/*
 * A meter-select source that offers two options, Surround and Loudness, with the selected option
 * kept in step with the loudness flag.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.domain.MeterSource;

class MeterSelMeterSource extends MeterSource {
    private static final String SURROUND = "Surround";
    private static final String LOUDNESS = "Loudness";

    public MeterSelMeterSource() {
        addOption(SURROUND);
        addOption(LOUDNESS);
        setDynamicsMode(MeteringTypes.DynamicsMode.LEVEL_AND_DYNAMICS1);
    }


    @Override
    public void initOptions() {
        String op = isLoudness() ? LOUDNESS : SURROUND;
        getOptions().setSelectedOption(op, false);
    }


    @Override
    public void optionChanged() {
        // Any selection other than Loudness, null included, clears the loudness flag.
        setLoudness(LOUDNESS.equals(getOptions().getSelectedOption()));
    }
}
