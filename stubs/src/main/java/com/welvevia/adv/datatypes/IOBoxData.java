/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.samplerate.SampleRate;

/**
 * One I/O box on the console network: its hardware id, name, description and the name of its
 * organisation, the sample rate it runs at, whether it is online, and whether it is a virtual GPIO
 * box (which the box list does not show).
 */
public class IOBoxData extends ADVData {

    /**
     * Whether the console can reach the box.
     */
    public enum State {
        ONLINE,
        OFFLINE
    }

    private final long hardwareID;
    private final String boxName;
    private final String boxDesc;
    private final String orgName;
    private final SampleRate rate;
    private final State state;
    private final boolean virtualGPIO;

    public IOBoxData(long hardwareID, String boxName, String boxDesc, String orgName, SampleRate rate, State state,
                     boolean virtualGPIO) {
        this.hardwareID = hardwareID;
        this.boxName = boxName;
        this.boxDesc = boxDesc;
        this.orgName = orgName;
        this.rate = rate;
        this.state = state;
        this.virtualGPIO = virtualGPIO;
    }

    public long getHardwareID() {
        return hardwareID;
    }

    /**
     * The hardware id in decimal, as port ids name their box.
     */
    public String getHIDasString() {
        return Long.toString(hardwareID);
    }

    public String getBoxName() {
        return boxName;
    }

    public String getBoxDesc() {
        return boxDesc;
    }

    public String getOrgName() {
        return orgName;
    }

    public SampleRate getRate() {
        return rate;
    }

    public State getState() {
        return state;
    }

    public boolean isVirtualGPIO() {
        return virtualGPIO;
    }

    @Override
    public String toString() {
        return "IOBoxData[" + hardwareID + ", " + boxName + ", " + boxDesc + ", " + state + "]";
    }
}
