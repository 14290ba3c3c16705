/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the assignment screen shows of the path on one fader: its type, width, labels, fader
 * section, patched signal, remote (networked) source, and its status flags (locked, accessible, on
 * the scratch layer, cloned, paired, pairable, memory isolated fully or partly, VCA master or
 * slave). A path type of {@code TYPE_UNSPECIFIED} stands for an empty fader.
 * <p>
 * Bytes, in order: path type, format, label type (1 byte each, ordinal), fader label, port label
 * (strings), fader section number (1, unsigned), patched signal type (1, unsigned), remote host
 * name, remote fader label, remote resource id (strings), then the flags as one byte each in the
 * order listed above.
 */
public class ADVPathModelData extends ADVData {

    private final DeskConstants.PathType pathType;
    private final DeskConstants.Format format;
    private final DeskConstants.LabelType labelType;
    private final String faderLabel;
    private final String portLabel;
    private final int faderSectionNumber;
    private final int patchSignalType;
    private final String remoteHostName;
    private final String remoteFaderLabel;
    private final String remoteResId;
    private final boolean locked;
    private final boolean accessible;
    private final boolean onScratch;
    private final boolean cloned;
    private final boolean paired;
    private final boolean pairable;
    private final boolean isolatedStatus;
    private final boolean partialIsolateStatus;
    private final boolean vcaMasterStatus;
    private final boolean vcaSlaveStatus;

    /**
     * Reads the path from the stream.
     */
    public ADVPathModelData(InputStream in) throws IOException {
        DataInputStream data = dataIn(in);
        this.pathType = DeskConstants.PathType.values()[data.readUnsignedByte()];
        this.format = DeskConstants.Format.values()[data.readUnsignedByte()];
        this.labelType = DeskConstants.LabelType.values()[data.readUnsignedByte()];
        this.faderLabel = data.readUTF();
        this.portLabel = data.readUTF();
        this.faderSectionNumber = data.readUnsignedByte();
        this.patchSignalType = data.readUnsignedByte();
        this.remoteHostName = data.readUTF();
        this.remoteFaderLabel = data.readUTF();
        this.remoteResId = data.readUTF();
        this.locked = data.readBoolean();
        this.accessible = data.readBoolean();
        this.onScratch = data.readBoolean();
        this.cloned = data.readBoolean();
        this.paired = data.readBoolean();
        this.pairable = data.readBoolean();
        this.isolatedStatus = data.readBoolean();
        this.partialIsolateStatus = data.readBoolean();
        this.vcaMasterStatus = data.readBoolean();
        this.vcaSlaveStatus = data.readBoolean();
    }

    public DeskConstants.PathType getPathType() {
        return pathType;
    }

    public DeskConstants.Format getFormat() {
        return format;
    }

    public DeskConstants.LabelType getLabelType() {
        return labelType;
    }

    public String getFaderLabel() {
        return faderLabel;
    }

    public String getPortLabel() {
        return portLabel;
    }

    public int getFaderSectionNumber() {
        return faderSectionNumber;
    }

    public int getPatchSignalType() {
        return patchSignalType;
    }

    public String getRemoteHostName() {
        return remoteHostName;
    }

    public String getRemoteFaderLabel() {
        return remoteFaderLabel;
    }

    public String getRemoteResId() {
        return remoteResId;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public boolean isOnScratch() {
        return onScratch;
    }

    public boolean isCloned() {
        return cloned;
    }

    public boolean isPaired() {
        return paired;
    }

    public boolean isPairable() {
        return pairable;
    }

    public boolean isIsolatedStatus() {
        return isolatedStatus;
    }

    public boolean isPartialIsolateStatus() {
        return partialIsolateStatus;
    }

    public boolean isVcaMasterStatus() {
        return vcaMasterStatus;
    }

    public boolean isVcaSlaveStatus() {
        return vcaSlaveStatus;
    }

    /**
     * Writes the path, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeByte(pathType.ordinal());
        data.writeByte(format.ordinal());
        data.writeByte(labelType.ordinal());
        data.writeUTF(faderLabel);
        data.writeUTF(portLabel);
        data.writeByte(faderSectionNumber);
        data.writeByte(patchSignalType);
        data.writeUTF(remoteHostName);
        data.writeUTF(remoteFaderLabel);
        data.writeUTF(remoteResId);
        data.writeBoolean(locked);
        data.writeBoolean(accessible);
        data.writeBoolean(onScratch);
        data.writeBoolean(cloned);
        data.writeBoolean(paired);
        data.writeBoolean(pairable);
        data.writeBoolean(isolatedStatus);
        data.writeBoolean(partialIsolateStatus);
        data.writeBoolean(vcaMasterStatus);
        data.writeBoolean(vcaSlaveStatus);
    }
}
