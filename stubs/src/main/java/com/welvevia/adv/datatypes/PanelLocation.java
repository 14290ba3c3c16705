/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * Where a device sits on the console network: its kind, its number among the devices of that
 * kind and the surface layout it presents (0 when none is given).
 */
public class PanelLocation extends ADVData {

    /**
     * The kinds of device that join the console network from this program.
     */
    public enum DeviceType {
        DESK_PC
    }

    private final DeviceType deviceType;
    private final int deviceNumber;
    private final int layoutId;

    public PanelLocation(DeviceType deviceType, int deviceNumber) {
        this(deviceType, deviceNumber, 0);
    }

    public PanelLocation(DeviceType deviceType, int deviceNumber, int layoutId) {
        this.deviceType = deviceType;
        this.deviceNumber = deviceNumber;
        this.layoutId = layoutId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PanelLocation)) {
            return false;
        }
        PanelLocation other = (PanelLocation) obj;
        return other.deviceType == deviceType && other.deviceNumber == deviceNumber && other.layoutId == layoutId;
    }

    @Override
    public int hashCode() {
        return (deviceType.hashCode() * 31 + deviceNumber) * 31 + layoutId;
    }

    @Override
    public String toString() {
        return "PanelLocation[" + deviceType + " " + deviceNumber + ", layout " + layoutId + "]";
    }
}
