/*
 * Offers main-output metering as four options: main output and LoRo/LtRt output, each with or
 * without loudness. Each option stands for a meter format combined with the loudness flag.
 * initOptions turns the current format and flag into an option, and optionChanged turns the picked
 * option back into format, width, loudness and dynamics settings.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.domain.MeterFormat;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.util.DeskConstants;

class MainsMeterSource extends MeterSource {
    private static final String MAIN_OUTPUT = "Main output";
    private static final String LORO_LTRT = "LoRo / LtRt output";
    private static final String MAIN_OUTPUT_LOUDNESS = "Main output Loudness";
    private static final String LORO_LTRT_LOUDNESS = "LoRo / LtRt output Loudness";

    public MainsMeterSource() {
        addOption(MAIN_OUTPUT);
        addOption(LORO_LTRT);
        addOption(MAIN_OUTPUT_LOUDNESS);
        addOption(LORO_LTRT_LOUDNESS);
        setDynamicsMode(MeteringTypes.DynamicsMode.LEVEL_AND_DYNAMICS1);
    }

    @Override
    public void initOptions() {
        // Example: STEREO_LO_RO with loudness on picks "LoRo / LtRt output Loudness"; a format
        // other than these two leaves the selection as it is.
        if (getMeterFormat() == MeterFormat.SURROUND_STEREO_OR_MONO) {
            getOptions().setSelectedOption(isLoudness() ? MAIN_OUTPUT_LOUDNESS : MAIN_OUTPUT, false);
        } else if (getMeterFormat() == MeterFormat.STEREO_LO_RO) {
            getOptions().setSelectedOption(isLoudness() ? LORO_LTRT_LOUDNESS : LORO_LTRT, false);
        }
    }

    @Override
    public void optionChanged() {
        String s = (String)getOptions().getSelectedOption();
        // An output and its loudness variant set the same format and width, so turning loudness on
        // or off keeps the surround or stereo layout.
        if (MAIN_OUTPUT.equals(s) || MAIN_OUTPUT_LOUDNESS.equals(s)) {
            setMeterFormat(MeterFormat.SURROUND_STEREO_OR_MONO);
            setAudioWidth(6);
            getFormat().setValue(DeskConstants.Format.SURROUND_5_1);
        } else if (LORO_LTRT.equals(s) || LORO_LTRT_LOUDNESS.equals(s)) {
            setMeterFormat(MeterFormat.STEREO_LO_RO);
            setAudioWidth(2);
            getFormat().setValue(DeskConstants.Format.STEREO);
        }
        // These steps run for every selection, including one that matched neither branch above.
        setMsMode(0);
        setLoudness(MAIN_OUTPUT_LOUDNESS.equals(s) || LORO_LTRT_LOUDNESS.equals(s));
        setDynamicsMode(MeteringTypes.DynamicsMode.LEVEL_AND_DYNAMICS1);
    }
}
