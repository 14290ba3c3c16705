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
 * One meter of a fader section in the surface layout: what kind of meter it is, how it is
 * connected (to the fader section's TFT, a stand-alone TFT, or a PoE switch port), the fader
 * section it belongs to, its slot in that section and its PoE switch and port (255 for none).
 */
public class MeterPanelConfig extends ADVData {

    /**
     * How the meter is connected to the console.
     */
    public enum ConnectionType {
        FADER_TFT,
        WILD_TFT,
        POE_SWITCH
    }

    /**
     * The kind of meter.
     */
    public enum DisplayType {
        NO_MTR("None"),
        TFT_MTR("TFT"),
        MC_MTR_PPM_MONO("Moving coil, PPM, mono"),
        MC_MTR_PPM_STEREO("Moving coil, PPM, stereo"),
        MC_MTR_VU_MONO("Moving coil, VU, mono"),
        MC_MTR_VU_STEREO("Moving coil, VU, stereo"),
        PHASE_METER("Phase");

        private final String description;

        DisplayType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private DisplayType displayType = DisplayType.NO_MTR;
    private ConnectionType connectionType = ConnectionType.FADER_TFT;
    private int faderSectionNumber;
    private int slotIndex;
    private int poeSwitch;
    private int portNumber;

    public MeterPanelConfig() {
    }

    /**
     * Reads the fields from the stream, in the order {@link #write} writes them.
     */
    public MeterPanelConfig(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        displayType = DisplayType.values()[data.readUnsignedByte()];
        connectionType = ConnectionType.values()[data.readUnsignedByte()];
        faderSectionNumber = data.readUnsignedShort();
        slotIndex = data.readUnsignedByte();
        poeSwitch = data.readUnsignedByte();
        portNumber = data.readUnsignedByte();
    }

    /**
     * A copy of the given meter.
     */
    public static MeterPanelConfig newInstance(MeterPanelConfig config) {
        MeterPanelConfig copy = new MeterPanelConfig();
        copy.displayType = config.displayType;
        copy.connectionType = config.connectionType;
        copy.faderSectionNumber = config.faderSectionNumber;
        copy.slotIndex = config.slotIndex;
        copy.poeSwitch = config.poeSwitch;
        copy.portNumber = config.portNumber;
        return copy;
    }

    /**
     * Writes the fields: display and connection type as one byte each (their ordinals), the fader
     * section number as two bytes, then slot, switch and port as one byte each.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(displayType.ordinal());
        data.writeByte(connectionType.ordinal());
        data.writeShort(faderSectionNumber);
        data.writeByte(slotIndex);
        data.writeByte(poeSwitch);
        data.writeByte(portNumber);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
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

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MeterPanelConfig)) {
            return false;
        }
        MeterPanelConfig other = (MeterPanelConfig) obj;
        return other.displayType == displayType && other.connectionType == connectionType
                && other.faderSectionNumber == faderSectionNumber && other.slotIndex == slotIndex
                && other.poeSwitch == poeSwitch && other.portNumber == portNumber;
    }

    @Override
    public int hashCode() {
        int h = displayType.hashCode();
        h = h * 31 + connectionType.hashCode();
        h = h * 31 + faderSectionNumber;
        h = h * 31 + slotIndex;
        h = h * 31 + poeSwitch;
        return h * 31 + portNumber;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * The fields as text, for logs: on one line, or with {@code multiLine} one field a line, each
     * line ending in a line break.
     */
    public String toString(boolean multiLine) {
        String separator = multiLine ? "\n" : ", ";
        String text = (multiLine ? "\n" : "MeterPanelConfig[") + "display type = " + displayType.getDescription()
                + separator + "connection type = " + connectionType + separator + "fader section = "
                + faderSectionNumber + separator + "slot = " + slotIndex + separator + "PoE switch = " + poeSwitch
                + separator + "port = " + portNumber;
        return multiLine ? text + "\n" : text + "]";
    }
}
