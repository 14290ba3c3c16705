/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.adv.datatypes.loudness.LoudnessMode;
import com.welvevia.adv.datatypes.loudness.LoudnessScale;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The console-wide settings: surface illumination (LED and TFT brightness, dark time-out), default
 * meter style, default loudness mode and scale, default delay unit, frame rate and step, the
 * behaviour switches (VCA slaves move, cut button active, PFL overpress) and the external-control
 * settings, each a {@link ConsoleSettingID} with a text value.
 * <p>
 * Bytes, in order: LED brightness, TFT brightness, time-out, default meter style (1 byte unsigned
 * each), loudness mode, loudness scale, delay unit, delay frame rate, delay step (1 byte, ordinal
 * each), VCA slaves move, cut button active, PFL overpress (1 byte each), the number of settings (1,
 * unsigned) and per setting its ID (1, ordinal) and value (string).
 */
public class ConsoleData extends ADVData {

    /**
     * One choice among the constants of an enum, as the console holds it.
     */
    public static final class Choice<E extends Enum<E>> {

        private final E value;

        Choice(E value) {
            this.value = value;
        }

        public E getValue() {
            return value;
        }
    }

    /**
     * One external-control setting: its ID and its text value ("1" on, "0" off).
     */
    public static final class ConsoleSetting {

        private final ConsoleSettingID consoleSettingID;
        private final ADVString value;

        public ConsoleSetting(ConsoleSettingID consoleSettingID, ADVString value) {
            this.consoleSettingID = consoleSettingID;
            this.value = value;
        }

        public ConsoleSettingID getConsoleSettingID() {
            return consoleSettingID;
        }

        public ADVString getValue() {
            return value;
        }
    }

    private final int ledBrightness;
    private final int tftBrightness;
    private final int timeOut;
    private final int defaultMeterStyle;
    private final LoudnessMode loudnessMode;
    private final LoudnessScale loudnessScale;
    private final Choice<DefaultFrameRateData.DefaultUnit> defaultDelayUnit;
    private final Choice<DefaultFrameRateData.DefaultRate> defaultDelayFrameRate;
    private final Choice<DefaultFrameRateData.DefaultStep> defaultDelayStep;
    private final boolean vcaSlavesMove;
    private final boolean cutButtonActive;
    private final boolean pflOverpress;
    private final List<ConsoleSetting> consoleSettings;

    /**
     * The settings of a console that has not been changed: full brightness (LED 16 of 16, TFT 100
     * of 100), no time-out, the first meter style, EBU loudness with its own scale, delays in frames
     * at 30 fps in steps of one frame, switches off and no external-control settings.
     */
    public ConsoleData() {
        this(16, 100, 0, 0, LoudnessMode.EBU, LoudnessMode.EBU.getDefaultScale(),
                DefaultFrameRateData.DefaultUnit.frames, DefaultFrameRateData.DefaultRate._30,
                DefaultFrameRateData.DefaultStep._1_FRAME, false, false, false, Collections.<ConsoleSetting>emptyList());
    }

    public ConsoleData(int ledBrightness, int tftBrightness, int timeOut, int defaultMeterStyle,
                       LoudnessMode loudnessMode, LoudnessScale loudnessScale,
                       DefaultFrameRateData.DefaultUnit defaultDelayUnit, DefaultFrameRateData.DefaultRate defaultDelayFrameRate,
                       DefaultFrameRateData.DefaultStep defaultDelayStep, boolean vcaSlavesMove, boolean cutButtonActive,
                       boolean pflOverpress, List<ConsoleSetting> consoleSettings) {
        this.ledBrightness = ledBrightness;
        this.tftBrightness = tftBrightness;
        this.timeOut = timeOut;
        this.defaultMeterStyle = defaultMeterStyle;
        this.loudnessMode = loudnessMode;
        this.loudnessScale = loudnessScale;
        this.defaultDelayUnit = new Choice<DefaultFrameRateData.DefaultUnit>(defaultDelayUnit);
        this.defaultDelayFrameRate = new Choice<DefaultFrameRateData.DefaultRate>(defaultDelayFrameRate);
        this.defaultDelayStep = new Choice<DefaultFrameRateData.DefaultStep>(defaultDelayStep);
        this.vcaSlavesMove = vcaSlavesMove;
        this.cutButtonActive = cutButtonActive;
        this.pflOverpress = pflOverpress;
        this.consoleSettings = Collections.unmodifiableList(new ArrayList<ConsoleSetting>(consoleSettings));
    }

    public int getLedBrightness() {
        return ledBrightness;
    }

    public int getTftBrightness() {
        return tftBrightness;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * The ordinal of the default meter style.
     */
    public int getDefaultMeterStyle() {
        return defaultMeterStyle;
    }

    public LoudnessMode getLoudnessMode() {
        return loudnessMode;
    }

    public LoudnessScale getLoudnessScale() {
        return loudnessScale;
    }

    public Choice<DefaultFrameRateData.DefaultUnit> getDefaultDelayUnit() {
        return defaultDelayUnit;
    }

    public Choice<DefaultFrameRateData.DefaultRate> getDefaultDelayFrameRate() {
        return defaultDelayFrameRate;
    }

    public Choice<DefaultFrameRateData.DefaultStep> getDefaultDelayStep() {
        return defaultDelayStep;
    }

    public boolean doVcaSlavesMove() {
        return vcaSlavesMove;
    }

    public boolean isCutButtonActive() {
        return cutButtonActive;
    }

    public boolean isPFLOverpress() {
        return pflOverpress;
    }

    /**
     * The setting with this ID. When the console sent none for it, the first setting it sent is
     * returned instead (its ID then differs, which callers test), and with no settings at all one
     * without an ID and with an empty value.
     */
    public ConsoleSetting getConsoleSetting(ConsoleSettingID consoleSettingID) {
        for (ConsoleSetting setting : consoleSettings) {
            if (setting.getConsoleSettingID() == consoleSettingID) {
                return setting;
            }
        }
        return consoleSettings.isEmpty() ? new ConsoleSetting(null, new ADVString("")) : consoleSettings.get(0);
    }

    /**
     * Writes the settings, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(ledBrightness);
        data.writeByte(tftBrightness);
        data.writeByte(timeOut);
        data.writeByte(defaultMeterStyle);
        data.writeByte(loudnessMode.ordinal());
        data.writeByte(loudnessScale.ordinal());
        data.writeByte(defaultDelayUnit.getValue().ordinal());
        data.writeByte(defaultDelayFrameRate.getValue().ordinal());
        data.writeByte(defaultDelayStep.getValue().ordinal());
        data.writeBoolean(vcaSlavesMove);
        data.writeBoolean(cutButtonActive);
        data.writeBoolean(pflOverpress);
        data.writeByte(consoleSettings.size());
        for (ConsoleSetting setting : consoleSettings) {
            data.writeByte(setting.getConsoleSettingID().ordinal());
            setting.getValue().write(data);
        }
    }
}
