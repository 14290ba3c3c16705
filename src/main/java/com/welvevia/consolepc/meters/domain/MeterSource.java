/*
 * Holds what the meter page needs to show one meter: its source type, zero-based channel number,
 * assignment, format, sublayer, dynamics mode, loudness flags and a selectable option list.
 * Colours, assignability, the short legend and the default legend all come from the
 * MeterSourceType, so changing the type changes all of them at once. The constructor registers the
 * instance as a listener on its own MeterSourceOptions. Option edits then arrive through
 * stateChanged and go on to optionChanged, an empty hook that subclasses can override. Equality
 * and hashing rest only on assignment, channel number and type.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.util.DeskConstants;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds all of the information required to display a meter on table.
 */
public class MeterSource implements ChangeListener {

    protected MeterSourceType type = MeterSourceType.OTHER;
    protected MeterAssignment assignment = MeterAssignment.UNASSIGNED;
    /**
     * Zero-based; every label shown adds one, so channel 0 appears as 1.
     */
    protected int channelNum;
    protected MeterSourceOptions options;
    /**
     * Optional override; while null, getLegend falls back to the type's legend.
     */
    protected String legend;
    protected Bound<DeskConstants.Format> format;
    protected SubLayer subLayer = SubLayer.A_SUBLAYER;
    protected int audioWidth;
    protected int msMode;
    protected MeterFormat meterFormat = MeterFormat.MF_UNDEFINED;
    protected boolean forAsssignedFaderOnly;
    protected MeteringTypes.DynamicsMode dynamicsMode = MeteringTypes.DynamicsMode.NO_DYNAMICS;
    /**
     * Only tested for null: getDelayString returns the type's delay text, not this value.
     */
    private String delayString;

    private transient boolean isLoudness;
    private boolean isLoudnessMeterAvailable;


    /**
     * Format starts as MONO and the option list starts empty. Subscribing here is what makes
     * stateChanged run when options change.
     */
    public MeterSource() {
        format = new Bound<>(DeskConstants.Format.MONO);
        options = new MeterSourceOptions();
        options.addChangeListener(this);
    }

    /**
     * MeterSourceOptions fires a change on every addition, which comes back to optionChanged on
     * this instance.
     */
    protected void addOption(String option) {
        options.addOption(option);
    }


    /**
     * Called when option changed in {@link MeterSourceOptions}
     */
    public void optionChanged() {
    }


    public void initOptions() {

    }


    /**
     * The legend may hold the placeholder $idx, which is replaced by the one-based channel: legend
     * "Main $idx Desk" with channel 0 gives "Main 1 Desk " plus the delay text. Without the
     * placeholder the number is appended: "Group" with channel 2 gives "Group 3 " plus the delay
     * text. A trailing space stays when the delay text is empty.
     */
    public String toString() {
        String s = getLegend();
        if (s.contains("$idx")) {
            return s.replace("$idx", String.valueOf(channelNum + 1)) + " " + getDelayString();
        }
        return new StringBuffer(getLegend()).append(" ").append(channelNum + 1).append(" " + getDelayString()).toString();
    }

    public String getChannelLabel() {
        return String.valueOf(channelNum + 1);
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setType(MeterSourceType type) {
        this.type = type;
    }

    public void setOptions(MeterSourceOptions options) {
        this.options = options;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public void setDelayString(String delayString) {
        this.delayString = delayString;
    }

    public void setFormat(Bound<DeskConstants.Format> format) {
        this.format = format;
    }

    public Color getBgColorH() {
        return type.getColorH();
    }

    public Color getBgColorL() {
        return type.getColorL();
    }

    public Color getFgColor() {
        return type.getFgColor();
    }

    public boolean isAssignable() {
        return type.isAssignable();
    }

    public Bound<DeskConstants.Format> getFormat() {
        return format;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public MeterSourceType getType() {
        return type;
    }

    public MeterSourceOptions getOptions() {
        return options;
    }

    public String getLegend() {
        return legend == null ? type.getLegend() : legend;
    }

    public String getShortLegend() {
        return type.getShortLegend();
    }

    public SubLayer getSubLayer() {
        return subLayer;
    }

    public void setSubLayer(SubLayer subLayer) {
        this.subLayer = subLayer;
    }


    public int getAudioWidth() {
        return audioWidth;
    }

    /**
     * Returns an empty string until some delay string is set. After that it returns the type's
     * delay text, whatever value was set: "(Pre Delay)" for MAINS, an empty string for GROUPS.
     */
    public String getDelayString() {
        return delayString == null ? "" : type.getDelayString();
    }

    public void setAudioWidth(int audioWidth) {
        this.audioWidth = audioWidth;
    }

    public int getMsMode() {
        return msMode;
    }

    public void setMsMode(int msMode) {
        this.msMode = msMode;
    }

    public MeterFormat getMeterFormat() {
        return meterFormat;
    }

    public void setMeterFormat(MeterFormat meterFormat) {
        this.meterFormat = meterFormat;
    }

    public boolean isForAsssignedFaderOnly() {
        return forAsssignedFaderOnly;
    }

    public void setForAsssignedFaderOnly(boolean forAsssignedFaderOnly) {
        this.forAsssignedFaderOnly = forAsssignedFaderOnly;
    }


    public MeteringTypes.DynamicsMode getDynamicsMode() {
        return dynamicsMode;
    }

    public void setDynamicsMode(MeteringTypes.DynamicsMode dynamicsMode) {
        this.dynamicsMode = dynamicsMode;
    }

    public MeterAssignment getAssignment() {
        return assignment;
    }

    public void setAssignment(MeterAssignment assignment) {
        this.assignment = assignment;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((assignment == null) ? 0 : assignment.hashCode());
        result = prime * result + channelNum;
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        MeterSource other = (MeterSource) obj;
        if (assignment == null) {
            if (other.assignment != null) return false;
        } else if (!assignment.equals(other.assignment)) return false;
        if (channelNum != other.channelNum) return false;
        if (type == null) {
            if (other.type != null) return false;
        } else if (!type.equals(other.type)) return false;
        return true;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        optionChanged();
    }

    public boolean isLoudness() {
        return isLoudness;
    }

    public void setLoudness(boolean isLoudness) {
        this.isLoudness = isLoudness;
    }

    public boolean isLoudnessMeterAvailable() {
        return isLoudnessMeterAvailable;
    }

    public void setLoudnessMeterAvailable(boolean isLoudnessMeterAvailable) {
        this.isLoudnessMeterAvailable = isLoudnessMeterAvailable;
    }
}
