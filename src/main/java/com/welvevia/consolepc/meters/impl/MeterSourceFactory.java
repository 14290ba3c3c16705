/*
 * Builds and copies MeterSource subclasses. A meter source can come from a source type and
 * channel, from a persisted TFT meter record, or from an existing source. Every path goes through
 * createInstance, which picks the subclass from the assignment's source type and then stamps on
 * the assignment, channel, type and loudness availability. The injected FeaturesFacade supplies
 * audio formats. The loudness-meter count and the per-type meter tally are state shared by every
 * call on one factory. setFeaturesFacade must be called before create(type, ...), which uses the
 * facade.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.FeaturesFacade;
import com.welvevia.consolepc.meters.domain.Bound;
import com.welvevia.consolepc.meters.domain.MeterAssignment;
import com.welvevia.consolepc.meters.domain.MeterFormat;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.consolepc.meters.domain.SubLayer;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.DeskConstants;

import java.util.HashMap;

public class MeterSourceFactory {
    private FeaturesFacade featuresFacade;
    private HashMap<MeterSourceType, Integer> meterCount = new HashMap<MeterSourceType, Integer>();
    private int loudnessMetersRemaining;


    /**
     * Copies a meter source. Uses the class of the source to instantiate the new meterSource, copies all attrs in.
     * Always clones the options list, so changing the options in TM source doesn't change it in the original.
     */
    public MeterSource duplicate(MeterSource m) {
        // If reflection fails, the original instance is returned unchanged, and the caller gets
        // back the same object it passed in.
        MeterSource rv = m;
        try {
            rv = m.getClass().newInstance();
            rv.setAssignment(m.getAssignment());
            rv.setAudioWidth(m.getAudioWidth());
            rv.setChannelNum(m.getChannelNum());
            rv.setDynamicsMode(m.getDynamicsMode());
            rv.setForAsssignedFaderOnly(m.isForAsssignedFaderOnly());
            // A new Bound wraps the same format value, so later changes to the copy's Bound do not
            // reach the original's.
            rv.setFormat(new Bound<DeskConstants.Format>(m.getFormat().getValue()));
            rv.setLegend(m.getLegend());
            // An unset delay string reads as "", and stays unset in the copy.
            rv.setDelayString(m.getDelayString().isEmpty() ? null : m.getDelayString());
            rv.setMeterFormat(m.getMeterFormat());
            rv.setLoudness(m.isLoudness());
            rv.setLoudnessMeterAvailable(m.isLoudnessMeterAvailable());
            rv.setMsMode(m.getMsMode());
            rv.setOptions(m.getOptions().clone());
            rv.setSubLayer(m.getSubLayer());
            rv.setType(m.getType());

            // Both classes are TrackMeterSource types, so the cast holds. The dual-only flag and
            // selected option index are set after the options clone, so they act on the copy's own
            // list.
            if ((m instanceof TrackMeterSource) || (m instanceof TrackDelayedMeterSource)) {
                TrackMeterSource trackCopy = (TrackMeterSource)rv;
                trackCopy.setDualOnly(((TrackMeterSource)m).isDualOnly());
                trackCopy.getOptions().setSelectedIndex(((TrackMeterSource)m).getOptions().getSelectedIndex());

            }

            // Re-derives option-driven state from the copied selection, for example the loudness
            // flag in the MeterSel and MixMinus sources.
            rv.optionChanged();
        }
        catch (InstantiationException e) {
            WelveviaLogger.getLogger(LoggingCategory.METER).error("Something has gone horribly wrong", e);
        }
        catch (IllegalAccessException e) {
           WelveviaLogger.getLogger(LoggingCategory.METER).error("Something has gone horribly wrong", e);
        }

        return rv;
    }


    public MeterSource create(MeterSourceType type, int channelNum) {
        return create(type, channelNum, type.getLegend(), type.getDelayString());
    }

    public MeterSource create(MeterSourceType type, int channelNum, String legend, String delayString) {
        MeterSource m = createInstance(type, channelNum);

        Bound<DeskConstants.Format> format = featuresFacade.getFormat(type, channelNum);
        int width = format.getValue().getLegCount();

        // Tallies leg counts per type, with a missing entry read as 1. Example: two stereo creates
        // with width 2 store 3 and then 5.
        Integer x = meterCount.get(type);
        int val = (x != null) ? x.intValue() : 1;

        m.setFormat(format);
        m.setLegend(legend);
        m.setDelayString(delayString);
        meterCount.put(type, val + width);

        return m;
    }


    public MeterSource create(PersistentTFTData.MeterInfo mi) {
        MeterSource m;
        // The assignment number of MAX marks an unassigned meter in the persisted record.
        if (mi.getMeterAssignment() == MeterAssignment.MAX.getAssignmentNumber()) {
            // unassigned
            m = createInstance(MeterAssignment.UNASSIGNED, (int)mi.getFaderIndexNumber());
        }
        else {
            // The stored number is used as an ordinal into MeterAssignment, so it must lie within
            // that enum's range.
            m = createInstance(MeterAssignment.values()[mi.getMeterAssignment()], (int)mi.getFaderIndexNumber());
        }
        m.setAudioWidth(mi.getAudioWidth());

        // A dynamics ordinal out of range does not throw; it is logged and replaced by
        // NO_DYNAMICS.
        if (mi.getDynamicsMode() < MeteringTypes.DynamicsMode.values().length) {
            m.setDynamicsMode(MeteringTypes.DynamicsMode.values()[mi.getDynamicsMode()]);
        }
        else {
            if (WelveviaLogger.getLogger(LoggingCategory.METER).isErrorEnabled())
                WelveviaLogger.getLogger(LoggingCategory.METER).error("Error reading meter file, could not match DynamicsMode for meter," +
                        " mode read was : " + mi.getDynamicsMode() + ", adopting default of NO_DYNAMICS");
            m.setDynamicsMode(MeteringTypes.DynamicsMode.NO_DYNAMICS);
        }
        m.setForAsssignedFaderOnly(mi.getForAssignedFaderOnly());
        m.setFormat(new Bound<DeskConstants.Format>(DeskConstants.Format.values()[mi.getAudioFormat()]));

        m.setMeterFormat(MeterFormat.values()[mi.getMeterFormat()]);
        m.setLoudness(mi.getMeterStyle() == MeteringTypes.MeterStyle.LOUDNESS);
        m.setMsMode(mi.getMsMode());
        m.setSubLayer(SubLayer.values()[mi.getSubLayer()]);

        // Must come after setLoudness, because initOptions picks the selected option from the
        // loudness flag.
        m.initOptions();

        return m;
    }




    private MeterSource createInstance(MeterSourceType t, int channelNum)
    {
        // FADERS always maps to the fader input level-and-dynamics assignment and skips the type's
        // default assignment.
        if (t == MeterSourceType.FADERS) {
            return createInstance(MeterAssignment.FADER_INPUT_LEVEL_AND_DYNAMICS, channelNum);
        }
        else {
            return createInstance(MeterAssignment.getDefaultAssignment(t), channelNum);
        }
    }

    private MeterSource createInstance(MeterAssignment m, int channelNum) {
        MeterSource rv;

        // The subclass is chosen from the assignment's source type, not from the assignment
        // itself, so assignments that share a source type share a class.
        if (m.getSourceType() == MeterSourceType.AFL) {
            rv = new AFLMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.APFL) {
            rv = new APFLMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.AUXES) {
            rv = new AuxesMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.CTRL_ROOM) {
            rv = new CtrlRoomMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.EXTERNAL) {
            rv = new ExternalMeterSource();
        }

        else if (m.getSourceType() == MeterSourceType.FADERS) {
            rv = new FaderPathMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.GROUPS) {
            rv = new GroupsMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.MAINS) {
            rv = new MainsMeterSource();
        }

        else if (m.getSourceType() == MeterSourceType.MAINS_LINE) {
            rv = new MainLineMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.MAINS_DESK) {
            rv = new MainDeskMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.METER_SEL) {
            rv = new MeterSelMeterSource();
        }

        else if (m.getSourceType() == MeterSourceType.MIX_MINUS) {
            rv = new MixMinusMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.PFL) {
            rv = new PFLMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.TRACKS) {
            // Dual-only is fixed at creation from the channel number; see dualOnly.
            rv = new TrackMeterSource();
            ((TrackMeterSource)rv).setDualOnly(dualOnly(channelNum));
        }


        else if (m.getSourceType() == MeterSourceType.AUXES_POST_DELAYED) {
            rv = new AuxesDelayedMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.MAINS_POST_DELAYED) {
            rv = new MainsDelayMeterSource();
        }

        else if (m.getSourceType() == MeterSourceType.MAINS_LINE_POST_DELAYED) {
            rv = new MainDelayLineMeterSource();
        }
        else if (m.getSourceType() == MeterSourceType.MAINS_DESK_POST_DELAYED) {
            rv = new MainDelayDeskMeterSource();
        }

        else if (m.getSourceType() == MeterSourceType.TRACKS_POST_DELAYED) {
            rv = new TrackDelayedMeterSource();
            ((TrackMeterSource)rv).setDualOnly(dualOnly(channelNum));
        }
        else if (m.getSourceType() == MeterSourceType.OFF_AIR_CONFERENCE || m.getSourceType() == MeterSourceType.AUTO_MINUS) {
            rv = new MixMinusMeterSource();
        }


        else {
            // Any source type not matched above falls through to an unassigned source.
            rv = new UnassignedMeterSource();
        }

        rv.setAssignment(m);
        rv.setChannelNum(channelNum);
        rv.setType(m.getSourceType());
        // Uses whatever count was last passed to setLoudnessMetersRemaining; with none set, the
        // field is 0 and loudness is unavailable.
        rv.setLoudnessMeterAvailable(loudnessMetersRemaining > 0);

        return rv;
    }

    private boolean dualOnly(int channelNum) {
        // True for the last two track channels. Example: with 48 tracks, channels 46 and 47 are
        // dual-only and channel 45 is not.
        return channelNum >= AudioPackDisplayModel.getInstance().getNumTracks()-2;
    }

    public void setFeaturesFacade(FeaturesFacade featuresFacade) {
        this.featuresFacade = featuresFacade;
    }

    public void setLoudnessMetersRemaining(int loudnessMetersRemaining) {
        this.loudnessMetersRemaining = loudnessMetersRemaining;
    }
}
