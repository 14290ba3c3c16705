/*
 * Lets a format meter switch between surround, stereo-derived views and loudness. The constructor
 * registers the Surround and Loudness options; initOptions and optionChanged also recognise the
 * LoRo, M/S and phase labels. Each non-loudness choice sets the meter format, audio width, desk
 * format and MS mode together and clears loudness, while Loudness changes only the flag.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.domain.MeterFormat;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.util.DeskConstants;

class FormatMeterSource extends MeterSource {
    private static final String SURROUND = "Surround";
    private static final String LORO = "Stereo LoRo";
    private static final String MONO_SIDE = "M/S of LoRo";
    private static final String PHASE = "Stereo phase of LoRo";
    private static final String LOUDNESS = "Loudness";

    public FormatMeterSource() {
        addOption(SURROUND);
        addOption(LOUDNESS);

    }

    @Override
    public void initOptions() {
        // Loudness is checked first, so a loudness source shows Loudness whatever its meter
        // format; a format not listed here leaves the selection as it is.
        if (isLoudness()) {
            getOptions().setSelectedOption(LOUDNESS, false);
        } else if (getMeterFormat() == MeterFormat.SURROUND_STEREO_OR_MONO) {
            getOptions().setSelectedOption(SURROUND, false);
        } else if (getMeterFormat() == MeterFormat.STEREO_LO_RO) {
            getOptions().setSelectedOption(LORO, false);
        } else if (getMeterFormat() == MeterFormat.MS) {
            getOptions().setSelectedOption(MONO_SIDE, false);
        } else if (getMeterFormat() == MeterFormat.STEREO_PHASE) {
            getOptions().setSelectedOption(PHASE, false);
        }
    }

    @Override
    public void optionChanged() {
        String s = (String)getOptions().getSelectedOption();
        if (SURROUND.equals(s)) {
            setMeterFormat(MeterFormat.SURROUND_STEREO_OR_MONO);
            // Width 6 goes with the 5.1 format; the three stereo-based choices below use width 2
            // and Format.STEREO.
            setAudioWidth(6);
            getFormat().setValue(DeskConstants.Format.SURROUND_5_1);
            setMsMode(0);
            setLoudness(false);
        } else if (LORO.equals(s)) {
            setMeterFormat(MeterFormat.STEREO_LO_RO);
            setAudioWidth(2);
            getFormat().setValue(DeskConstants.Format.STEREO);
            setMsMode(0);
            setLoudness(false);
        } else if (MONO_SIDE.equals(s)) {
            setMeterFormat(MeterFormat.MS);
            setAudioWidth(2);
            getFormat().setValue(DeskConstants.Format.STEREO);
            // Only the M/S choice sets MS mode 1; every other format choice resets it to 0.
            setMsMode(1);
            setLoudness(false);
        } else if (PHASE.equals(s)) {
            setMeterFormat(MeterFormat.STEREO_PHASE);
            setAudioWidth(2);
            getFormat().setValue(DeskConstants.Format.STEREO);
            setMsMode(0);
            setLoudness(false);
        } else if (LOUDNESS.equals(s)) {
            // Picking Loudness keeps the previous meter format, width, desk format and MS mode.
            setLoudness(true);
        }
    }

}
