/*
 * Offers a choice between buss-path level and buss-path loudness metering for groups, with
 * level-and-dynamics mode set at construction. initOptions picks the option from the loudness
 * flag, and optionChanged sets the flag from the picked option.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.domain.MeterSource;

public class GroupsMeterSource extends MeterSource {
    private static final String BUSS_PATH = "Buss path";
    private static final String BUSS_PATH_LOUDNESS = "Buss path Loudness";

    public GroupsMeterSource() {
        addOption(BUSS_PATH);
        addOption(BUSS_PATH_LOUDNESS);
        // Dynamics mode is set only here; optionChanged changes only the loudness flag.
        setDynamicsMode(MeteringTypes.DynamicsMode.LEVEL_AND_DYNAMICS1);
    }

    @Override
    public void initOptions() {
        getOptions().setSelectedOption(isLoudness() ? BUSS_PATH_LOUDNESS : BUSS_PATH, false);
    }

    @Override
    public void optionChanged() {
        setLoudness(BUSS_PATH_LOUDNESS.equals(getOptions().getSelectedOption()));
    }
}
