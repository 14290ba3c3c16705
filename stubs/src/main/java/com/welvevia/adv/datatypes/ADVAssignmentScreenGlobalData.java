/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.domain.persistent.PersistentUserSplitData;
import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The surface-wide settings of the assignment screen. Labels: which label a channel shows, whether
 * dynamic channel labels are on and which label they give priority to. Faders: whether a dual fader
 * panel is present, whether the B layer is off, the number of fader sections in the hardware
 * configuration, in the primary surface and in the show, and the user split of the surface.
 * <p>
 * Bytes, in order: channel label priority, dynamic channel label priority (1 byte each, ordinal),
 * dynamic channel labels on, dual fader panel present, B layer off (1 byte each), the three section
 * counts (1 byte each, unsigned: hardware configuration, primary surface, show), then the user split.
 */
public class ADVAssignmentScreenGlobalData extends ADVData {

    private final DeskConstants.Labels channelLabelPriority;
    private final DeskConstants.DynamicLabels dynamicChannelLabelPriority;
    private final boolean dynamicChannelLabelOn;
    private final boolean dualFaderPanelPresent;
    private final boolean bLayerOff;
    private final int numberFaderSectionsInHardwareConfig;
    private final int numberFaderSectionsInPrimarySurface;
    private final int numberFaderSectionsInShow;
    private final PersistentUserSplitData persistentUserSplitData;

    public ADVAssignmentScreenGlobalData(DeskConstants.Labels channelLabelPriority,
                                         DeskConstants.DynamicLabels dynamicChannelLabelPriority,
                                         boolean dynamicChannelLabelOn, boolean dualFaderPanelPresent, boolean bLayerOff,
                                         int numberFaderSectionsInHardwareConfig,
                                         int numberFaderSectionsInPrimarySurface, int numberFaderSectionsInShow,
                                         PersistentUserSplitData persistentUserSplitData) {
        this.channelLabelPriority = channelLabelPriority;
        this.dynamicChannelLabelPriority = dynamicChannelLabelPriority;
        this.dynamicChannelLabelOn = dynamicChannelLabelOn;
        this.dualFaderPanelPresent = dualFaderPanelPresent;
        this.bLayerOff = bLayerOff;
        this.numberFaderSectionsInHardwareConfig = numberFaderSectionsInHardwareConfig;
        this.numberFaderSectionsInPrimarySurface = numberFaderSectionsInPrimarySurface;
        this.numberFaderSectionsInShow = numberFaderSectionsInShow;
        this.persistentUserSplitData = persistentUserSplitData;
    }

    public DeskConstants.Labels getChannelLabelPriority() {
        return channelLabelPriority;
    }

    public DeskConstants.DynamicLabels getDynamicChannelLabelPriority() {
        return dynamicChannelLabelPriority;
    }

    public boolean isDynamicChannelLabelOn() {
        return dynamicChannelLabelOn;
    }

    public boolean isDualFaderPanelPresent() {
        return dualFaderPanelPresent;
    }

    public boolean isbLayerOff() {
        return bLayerOff;
    }

    public int getNumberFaderSectionsInHardwareConfig() {
        return numberFaderSectionsInHardwareConfig;
    }

    public int getNumberFaderSectionsInPrimarySurface() {
        return numberFaderSectionsInPrimarySurface;
    }

    public int getNumberFaderSectionsInShow() {
        return numberFaderSectionsInShow;
    }

    public PersistentUserSplitData getPersistentUserSplitData() {
        return persistentUserSplitData;
    }

    /**
     * True when there is no previous data or any label setting differs from it.
     */
    public boolean isAnyChangesInLabels(ADVAssignmentScreenGlobalData previous) {
        return previous == null
                || channelLabelPriority != previous.channelLabelPriority
                || dynamicChannelLabelPriority != previous.dynamicChannelLabelPriority
                || dynamicChannelLabelOn != previous.dynamicChannelLabelOn;
    }

    /**
     * True when there is no previous data or any fader setting differs from it.
     */
    public boolean isAnyChangesInFaders(ADVAssignmentScreenGlobalData previous) {
        return previous == null
                || dualFaderPanelPresent != previous.dualFaderPanelPresent
                || bLayerOff != previous.bLayerOff
                || numberFaderSectionsInHardwareConfig != previous.numberFaderSectionsInHardwareConfig
                || numberFaderSectionsInPrimarySurface != previous.numberFaderSectionsInPrimarySurface
                || numberFaderSectionsInShow != previous.numberFaderSectionsInShow
                || !sameUserSplit(persistentUserSplitData, previous.persistentUserSplitData);
    }

    private static boolean sameUserSplit(PersistentUserSplitData a, PersistentUserSplitData b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Writes the settings, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(channelLabelPriority.ordinal());
        data.writeByte(dynamicChannelLabelPriority.ordinal());
        data.writeBoolean(dynamicChannelLabelOn);
        data.writeBoolean(dualFaderPanelPresent);
        data.writeBoolean(bLayerOff);
        data.writeByte(numberFaderSectionsInHardwareConfig);
        data.writeByte(numberFaderSectionsInPrimarySurface);
        data.writeByte(numberFaderSectionsInShow);
        persistentUserSplitData.write(data);
    }
}
