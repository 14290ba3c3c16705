/*
 * Describes one hardware meter display. It records where the meter sits (fader section and slot),
 * its display type, and how it is connected (connection type, PoE switch and port number). It also
 * records the console type, which defaults to APOLLO, and the Surface it targets. All are plain
 * properties set independently through setters.
 */
package com.welvevia.consolepc.meters.domain;

import com.welvevia.config.Surface;

public class PhysicalMeter {

    public enum ConsoleType {
        APOLLO,
        ARTEMIS;
    }

    private int faderSectionNumber;
    private int slotIndex;
    private DisplayType displayType;
    private ConnectionType connectionType;

    private int poeSwitch;
    private int portNumber;
    private ConsoleType consoleType = ConsoleType.APOLLO;
    private Surface surface;

    public PhysicalMeter() {
    }

    /**
     * Chains to the empty constructor, so every other field keeps its default.
     */
    public PhysicalMeter(DisplayType displayType) {
        this();
        setDisplayType(displayType);
    }

    /**
     * Shows the display type's legend, so the display type must be set first; the no-argument
     * constructor leaves it null.
     */
    public String toString() {
        return displayType.getLegend();
    }

    public ConsoleType getConsoleType() {
        return consoleType;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public int getFaderSectionNumber() {
        return faderSectionNumber;
    }

    public void setFaderSectionNumber(int faderSectionNumber) {
        this.faderSectionNumber = faderSectionNumber;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public int getPoeSwitch() {
        return poeSwitch;
    }

    public void setPoeSwitch(int poeSwitch) {
        this.poeSwitch = poeSwitch;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }


    public void setConsoleType(ConsoleType consoleType) {
        this.consoleType = consoleType;
    }

    public Surface getSurface() {

        return surface;
    }

    public void setSurface(Surface targetSurface) {
        this.surface = targetSurface;
    }
}
