/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

import java.math.BigInteger;

/**
 * The MCS's report of the show disk of one processor ("Primary" or "Secondary"): its size in
 * bytes and how much of it is free, in percent (request type DISK_SPACE_AVAILABLE).
 */
public class MCSRefreshDiskSpaceMonitorDisplayCmd extends MemoryDeskCmd {

    private final String deviceName;
    private final BigInteger diskSize;
    private final int percentFree;

    public MCSRefreshDiskSpaceMonitorDisplayCmd(String deviceName, BigInteger diskSize, int percentFree) {
        super(RequestType.DISK_SPACE_AVAILABLE);
        this.deviceName = deviceName;
        this.diskSize = diskSize;
        this.percentFree = percentFree;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public BigInteger getDiskSize() {
        return diskSize;
    }

    public int getPercentFree() {
        return percentFree;
    }

    @Override
    public String toString() {
        return "MCSRefreshDiskSpaceMonitorDisplayCmd[" + deviceName + ", " + diskSize + " bytes, "
                + percentFree + "% free]";
    }
}
