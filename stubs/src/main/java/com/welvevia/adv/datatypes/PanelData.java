/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.PanelType;
import com.welvevia.util.CornerNames;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One panel of a fader section in the surface layout: the fader block it belongs to, which of the
 * section's four corners it sits at, its type and the type of the panel paired with it (null or
 * UNKNOWN for none), its PoE switch and port (0 for none) and, for a spill panel, its monitor
 * spill number (-1 for none).
 */
public class PanelData extends ADVData {

    /** The corners of a fader section, by position index (the order of its layout buttons). */
    private static final CornerNames[] POSITIONS = {
            CornerNames.TOP_LEFT, CornerNames.TOP_RIGHT, CornerNames.BOTTOM_LEFT, CornerNames.BOTTOM_RIGHT};

    private static final int NO_PAIR = 0xFF;

    private int faderBlock;
    private CornerNames pos;
    private PanelType type = PanelType.UNKNOWN;
    private PanelType pairPanelType = PanelType.UNKNOWN;
    private int poeSwitch;
    private int poePort;
    private int monSpillPanelNumber = -1;

    /**
     * An unknown panel at the given position (0 to 3: top left, top right, bottom left, bottom
     * right) of the given fader block.
     */
    public PanelData(int faderBlock, int position) {
        this.faderBlock = faderBlock;
        this.pos = POSITIONS[position];
    }

    /**
     * A copy of the given panel.
     */
    public PanelData(PanelData panelData) {
        copyValues(panelData);
    }

    /**
     * Reads the fields from the stream, in the order {@link #write} writes them.
     */
    public PanelData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        faderBlock = data.readUnsignedShort();
        pos = POSITIONS[data.readUnsignedByte()];
        type = PanelType.values()[data.readUnsignedByte()];
        int pair = data.readUnsignedByte();
        pairPanelType = pair == NO_PAIR ? null : PanelType.values()[pair];
        poeSwitch = data.readUnsignedByte();
        poePort = data.readUnsignedByte();
        monSpillPanelNumber = data.readShort();
    }

    /**
     * A copy of the given panel.
     */
    public static PanelData newInstance(PanelData panelData) {
        return new PanelData(panelData);
    }

    /**
     * Makes this panel a copy of the given one.
     */
    public void copyValues(PanelData from) {
        faderBlock = from.faderBlock;
        pos = from.pos;
        type = from.type;
        pairPanelType = from.pairPanelType;
        poeSwitch = from.poeSwitch;
        poePort = from.poePort;
        monSpillPanelNumber = from.monSpillPanelNumber;
    }

    /**
     * Writes the fields: the fader block as two bytes, the position index, the type and pair type
     * (ordinals, 255 for no pair), switch and port as one byte each, then the spill number as two
     * signed bytes.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeShort(faderBlock);
        data.writeByte(positionIndex());
        data.writeByte(type.ordinal());
        data.writeByte(pairPanelType == null ? NO_PAIR : pairPanelType.ordinal());
        data.writeByte(poeSwitch);
        data.writeByte(poePort);
        data.writeShort(monSpillPanelNumber);
    }

    private int positionIndex() {
        for (int i = 0; i < POSITIONS.length; i++) {
            if (POSITIONS[i] == pos) {
                return i;
            }
        }
        throw new IllegalStateException("Not a panel position: " + pos);
    }

    public int getFaderBlock() {
        return faderBlock;
    }

    public void setFaderBlock(int faderBlock) {
        this.faderBlock = faderBlock;
    }

    public CornerNames getPos() {
        return pos;
    }

    public PanelType getType() {
        return type;
    }

    public void setType(PanelType type) {
        this.type = type;
    }

    public PanelType getPairPanelType() {
        return pairPanelType;
    }

    public void setPairPanelType(PanelType pairPanelType) {
        this.pairPanelType = pairPanelType;
    }

    public int getPoeSwitch() {
        return poeSwitch;
    }

    public void setPoeSwitch(int poeSwitch) {
        this.poeSwitch = poeSwitch;
    }

    public int getPoePort() {
        return poePort;
    }

    public void setPoePort(int poePort) {
        this.poePort = poePort;
    }

    public int getMonSpillPanelNumber() {
        return monSpillPanelNumber;
    }

    public void setMonSpillPanelNumber(int monSpillPanelNumber) {
        this.monSpillPanelNumber = monSpillPanelNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PanelData)) {
            return false;
        }
        PanelData other = (PanelData) obj;
        return other.faderBlock == faderBlock && other.pos == pos && other.type == type
                && other.pairPanelType == pairPanelType && other.poeSwitch == poeSwitch
                && other.poePort == poePort && other.monSpillPanelNumber == monSpillPanelNumber;
    }

    @Override
    public int hashCode() {
        int h = faderBlock;
        h = h * 31 + (pos == null ? 0 : pos.hashCode());
        h = h * 31 + (type == null ? 0 : type.hashCode());
        h = h * 31 + (pairPanelType == null ? 0 : pairPanelType.hashCode());
        h = h * 31 + poeSwitch;
        h = h * 31 + poePort;
        return h * 31 + monSpillPanelNumber;
    }

    @Override
    public String toString() {
        return "PanelData[block " + faderBlock + ", " + pos + ", " + type + ", pair " + pairPanelType
                + ", switch " + poeSwitch + ", port " + poePort + ", spill " + monSpillPanelNumber + "]";
    }
}
