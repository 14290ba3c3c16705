/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What every buss (aux, track, group, main) has in its configuration: user name, default send
 * position, width and the three reasons its width can't be changed, and whether it is disabled.
 * <p>
 * Bytes, in order: disabled (1), buss name (string), default send position (1, unsigned), width
 * (1, ordinal of {@link DeskConstants.Format}), width protected (1), width path isolated (1), width
 * I/O isolated (1). Subclasses read their own fields after these and write them after
 * {@code super.write(out)}.
 */
public abstract class BussConfigData extends ADVData {

    private final boolean disabled;
    private final String bussName;
    private final int defaultSendPosition;
    private final DeskConstants.Format width;
    private final boolean widthProtected;
    private final boolean widthPathIsolated;
    private final boolean widthIOIsolated;

    protected BussConfigData(boolean disabled, String bussName, int defaultSendPosition, DeskConstants.Format width,
                             boolean widthProtected, boolean widthPathIsolated, boolean widthIOIsolated) {
        this.disabled = disabled;
        this.bussName = bussName == null ? "" : bussName;
        this.defaultSendPosition = defaultSendPosition;
        this.width = width;
        this.widthProtected = widthProtected;
        this.widthPathIsolated = widthPathIsolated;
        this.widthIOIsolated = widthIOIsolated;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getBussName() {
        return bussName;
    }

    public int getDefaultSendPosition() {
        return defaultSendPosition;
    }

    public DeskConstants.Format getWidth() {
        return width;
    }

    public boolean isWidthProtected() {
        return widthProtected;
    }

    public boolean isWidthPathIsolated() {
        return widthPathIsolated;
    }

    public boolean isWidthIOIsolated() {
        return widthIOIsolated;
    }

    /**
     * Writes the common fields, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeBoolean(disabled);
        data.writeUTF(bussName);
        data.writeByte(defaultSendPosition);
        data.writeByte(width.ordinal());
        data.writeBoolean(widthProtected);
        data.writeBoolean(widthPathIsolated);
        data.writeBoolean(widthIOIsolated);
    }
}
