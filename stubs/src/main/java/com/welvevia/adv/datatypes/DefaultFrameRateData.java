/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The console's default delay settings: the unit delays are shown in, the frame rate that converts
 * frames to time, and the step of one nudge. Sent as three bytes, the ordinal of each in that order.
 * <p>
 * The display texts of the three enums differ from one another, because a selection is matched
 * against all three.
 */
public class DefaultFrameRateData extends ADVData {

    /** The unit delays are shown in. */
    public enum DefaultUnit {
        ms("ms"),
        frames("frames");

        private final String text;

        DefaultUnit(String text) {
            this.text = text;
        }

        public String displayText() {
            return text;
        }
    }

    /** Frames per second. */
    public enum DefaultRate {
        _23_98("23.98 fps"),
        _24("24 fps"),
        _25_PAL("25 fps (PAL)"),
        _29_97_NTSC("29.97 fps (NTSC)"),
        _30("30 fps");

        private final String text;

        DefaultRate(String text) {
            this.text = text;
        }

        public String displayText() {
            return text;
        }
    }

    /** The size of one delay step. */
    public enum DefaultStep {
        _0_5_FRAME("0.5 frame"),
        _1_FRAME("1 frame");

        private final String text;

        DefaultStep(String text) {
            this.text = text;
        }

        public String displayText() {
            return text;
        }
    }

    private DefaultUnit defaultUnit;
    private DefaultRate defaultRate;
    private DefaultStep defaultStep;

    public DefaultFrameRateData(DefaultUnit defaultUnit, DefaultRate defaultRate, DefaultStep defaultStep) {
        this.defaultUnit = defaultUnit;
        this.defaultRate = defaultRate;
        this.defaultStep = defaultStep;
    }

    /**
     * Reads the settings from the stream.
     */
    public DefaultFrameRateData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.defaultUnit = DefaultUnit.values()[data.readUnsignedByte()];
        this.defaultRate = DefaultRate.values()[data.readUnsignedByte()];
        this.defaultStep = DefaultStep.values()[data.readUnsignedByte()];
    }

    public DefaultUnit getDefaultUnit() {
        return defaultUnit;
    }

    public void setDefaultUnit(DefaultUnit defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public DefaultRate getDefaultRate() {
        return defaultRate;
    }

    public void setDefaultRate(DefaultRate defaultRate) {
        this.defaultRate = defaultRate;
    }

    public DefaultStep getDefaultStep() {
        return defaultStep;
    }

    public void setDefaultStep(DefaultStep defaultStep) {
        this.defaultStep = defaultStep;
    }

    /**
     * Writes the settings, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(defaultUnit.ordinal());
        data.writeByte(defaultRate.ordinal());
        data.writeByte(defaultStep.ordinal());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DefaultFrameRateData)) {
            return false;
        }
        DefaultFrameRateData other = (DefaultFrameRateData) obj;
        return defaultUnit == other.defaultUnit && defaultRate == other.defaultRate && defaultStep == other.defaultStep;
    }

    @Override
    public int hashCode() {
        return (defaultUnit.ordinal() * 31 + defaultRate.ordinal()) * 31 + defaultStep.ordinal();
    }

    @Override
    public String toString() {
        return defaultUnit.displayText() + ", " + defaultRate.displayText() + ", " + defaultStep.displayText();
    }
}
