/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One external control device interface of the console (a serial or network control protocol):
 * the protocol's name, id and version, whether it is enabled, the primary and secondary IP
 * addresses it listens on with their alias names, and its local port.
 * <p>
 * Bytes, in order: protocol name (string), protocol id (2, unsigned), protocol id name (string), UI
 * version (2, unsigned), enabled (1), primary IP (string), number of primary aliases (1, unsigned)
 * and each alias (string), secondary IP and its aliases likewise, local port (2, unsigned).
 */
public class ControlDevData extends ADVData {

    /**
     * The protocol a device speaks: its id and the protocol version the console shows.
     */
    public static final class ProtocolId {

        private final int id;
        private final int uiVersion;

        public ProtocolId(int id, int uiVersion) {
            this.id = id;
            this.uiVersion = uiVersion;
        }

        public int getId() {
            return id;
        }

        public int getUiVersion() {
            return uiVersion;
        }
    }

    private final String protocolName;
    private final ProtocolId protocolId;
    private final String protocolIdName;
    private final boolean enabled;
    private final String primaryIp;
    private final List<String> primaryAliasNames;
    private final String secondaryIp;
    private final List<String> secondaryAliasNames;
    private final int localPortNumber;

    /**
     * A device with no name, protocol 0, disabled, without addresses or port.
     */
    public ControlDevData() {
        this("", new ProtocolId(0, 0), "", false, "", Collections.<String>emptyList(), "",
                Collections.<String>emptyList(), 0);
    }

    public ControlDevData(String protocolName, ProtocolId protocolId, String protocolIdName, boolean enabled,
                          String primaryIp, List<String> primaryAliasNames, String secondaryIp,
                          List<String> secondaryAliasNames, int localPortNumber) {
        this.protocolName = protocolName;
        this.protocolId = protocolId;
        this.protocolIdName = protocolIdName;
        this.enabled = enabled;
        this.primaryIp = primaryIp;
        this.primaryAliasNames = Collections.unmodifiableList(new ArrayList<String>(primaryAliasNames));
        this.secondaryIp = secondaryIp;
        this.secondaryAliasNames = Collections.unmodifiableList(new ArrayList<String>(secondaryAliasNames));
        this.localPortNumber = localPortNumber;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public ProtocolId getProtocolId() {
        return protocolId;
    }

    public String getProtocolIdName() {
        return protocolIdName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPrimaryIp() {
        return primaryIp;
    }

    public int getPrimaryAliasListSize() {
        return primaryAliasNames.size();
    }

    public String getPrimaryAliasName(int index) {
        return primaryAliasNames.get(index);
    }

    public String getSecondaryIp() {
        return secondaryIp;
    }

    public int getSecondaryAliasListSize() {
        return secondaryAliasNames.size();
    }

    public String getSecondaryAliasName(int index) {
        return secondaryAliasNames.get(index);
    }

    public int getLocalPortNumber() {
        return localPortNumber;
    }

    /**
     * Writes the device, in the form the stream constructor reads.
     */
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = dataOut(out);
        data.writeUTF(protocolName);
        data.writeShort(protocolId.getId());
        data.writeUTF(protocolIdName);
        data.writeShort(protocolId.getUiVersion());
        data.writeBoolean(enabled);
        data.writeUTF(primaryIp);
        data.writeByte(primaryAliasNames.size());
        for (String name : primaryAliasNames) {
            data.writeUTF(name);
        }
        data.writeUTF(secondaryIp);
        data.writeByte(secondaryAliasNames.size());
        for (String name : secondaryAliasNames) {
            data.writeUTF(name);
        }
        data.writeShort(localPortNumber);
    }

    @Override
    public String toString() {
        return protocolName + " (" + protocolIdName + ") " + (enabled ? "enabled" : "disabled") + ", primary "
                + primaryIp + " " + primaryAliasNames + ", secondary " + secondaryIp + " " + secondaryAliasNames
                + ", port " + localPortNumber;
    }
}
