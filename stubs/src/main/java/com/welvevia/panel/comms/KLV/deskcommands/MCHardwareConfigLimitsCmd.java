/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.event.DisplayUpdateEvent;

import java.util.EnumMap;

/**
 * The MCS's limits of the surface layout: how many of each meter display type and of each panel
 * type the console takes.
 */
public class MCHardwareConfigLimitsCmd implements DeskCommand, DisplayUpdateEvent {

    private final EnumMap<MeterPanelConfig.DisplayType, Short> meterLimits;
    private final EnumMap<PanelType, Short> panelLimits;

    public MCHardwareConfigLimitsCmd(EnumMap<MeterPanelConfig.DisplayType, Short> meterLimits, EnumMap<PanelType, Short> panelLimits) {
        this.meterLimits = new EnumMap<MeterPanelConfig.DisplayType, Short>(meterLimits);
        this.panelLimits = new EnumMap<PanelType, Short>(panelLimits);
    }

    /**
     * @return a copy of the limit of each meter display type
     */
    public EnumMap<MeterPanelConfig.DisplayType, Short> getMeterLimits() {
        return new EnumMap<MeterPanelConfig.DisplayType, Short>(meterLimits);
    }

    /**
     * @return a copy of the limit of each panel type
     */
    public EnumMap<PanelType, Short> getPanelLimits() {
        return new EnumMap<PanelType, Short>(panelLimits);
    }

    @Override
    public String toString() {
        return "MCHardwareConfigLimitsCmd[meters " + meterLimits + ", panels " + panelLimits + "]";
    }
}
