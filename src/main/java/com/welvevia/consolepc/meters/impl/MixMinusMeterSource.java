/*
 * A mix-minus meter source with two options, buss path and buss path loudness, that tie to the
 * loudness flag, and whose channel is pinned to 0.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterSource;

class MixMinusMeterSource extends MeterSource {
    private static final String BUSS_PATH = "Buss path";
    private static final String BUSS_PATH_LOUDNESS = "Buss path Loudness";

    public MixMinusMeterSource() {
        addOption(BUSS_PATH);
        addOption(BUSS_PATH_LOUDNESS);
    }

    @Override
    public void initOptions() {
        String op = isLoudness() ? BUSS_PATH_LOUDNESS : BUSS_PATH;
        getOptions().setSelectedOption(op, false);
    }

    @Override
    public void optionChanged() {
        setLoudness(BUSS_PATH_LOUDNESS.equals(getOptions().getSelectedOption()));
    }


    @Override
    public int getChannelNum() {
        // The getter and the setter both force 0, so every instance reports channel 0 whatever
        // channel the factory passes in.
        return 0; //always return zero
    }


    @Override
    public void setChannelNum(int channelNum) {
        super.setChannelNum(0);
    }
}
