// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.adv.datatypes.portalias;

import com.welvevia.adv.datatypes.RemotePortID;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A port alias held in memory. Its record in a port alias file: name, port name (strings), set
 * and set position (32-bit signed), the remote port id (the "no port" id when it has none), and
 * the mic open busses (one byte, bit i for buss i). A new alias is in no set.
 */
public class PortAliasImpl extends PortAlias {

    /** The number of mic open busses. */
    public static final int MIC_OPEN_BUSSES = 5;

    private String name = "";
    private String portName = "";
    private int aliasSet = NO_SET;
    private int aliasSetPos = NO_SET;
    private RemotePortID remotePortId = new RemotePortID(true);
    private int micOpenSettings;

    public PortAliasImpl() {
    }

    /**
     * Reads one record, as {@link #write(OutputStream)} writes it.
     */
    public PortAliasImpl(InputStream in) throws IOException {
        DataInputStream data = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
        name = data.readUTF();
        portName = data.readUTF();
        aliasSet = data.readInt();
        aliasSetPos = data.readInt();
        remotePortId = new RemotePortID(data);
        micOpenSettings = data.readUnsignedByte();
    }

    @Override
    public void write(OutputStream out) throws IOException {
        DataOutputStream data = out instanceof DataOutputStream ? (DataOutputStream) out : new DataOutputStream(out);
        data.writeUTF(getName() == null ? "" : getName());
        data.writeUTF(getPortName() == null ? "" : getPortName());
        data.writeInt(getAliasSet());
        data.writeInt(getAliasSetPos());
        RemotePortID port = getRemotePortId();
        (port != null ? port : new RemotePortID(true)).write(data);
        data.writeByte(micOpenSettings);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPortName() {
        return portName;
    }

    @Override
    public void setPortName(String portName) {
        this.portName = portName;
    }

    @Override
    public RemotePortID getRemotePortId() {
        return remotePortId;
    }

    @Override
    public void setRemotePortId(RemotePortID remotePortId) {
        this.remotePortId = remotePortId;
    }

    @Override
    public int getAliasSet() {
        return aliasSet;
    }

    @Override
    public void setAliasSet(int aliasSet) {
        this.aliasSet = aliasSet;
    }

    @Override
    public int getAliasSetPos() {
        return aliasSetPos;
    }

    @Override
    public void setAliasSetPos(int aliasSetPos) {
        this.aliasSetPos = aliasSetPos;
    }

    @Override
    public boolean isMicOpenSetting(int micOpenIndex) {
        return (micOpenSettings & (1 << micOpenIndex)) != 0;
    }

    @Override
    public void setMicOpenSetting(int micOpenIndex, boolean set) {
        if (set) {
            micOpenSettings |= 1 << micOpenIndex;
        } else {
            micOpenSettings &= ~(1 << micOpenIndex);
        }
    }

    @Override
    public void resetMicOpenSetting() {
        micOpenSettings = 0;
    }

    @Override
    public String getMicOpenDesc() {
        StringBuilder desc = new StringBuilder();
        for (int i = 0; i < MIC_OPEN_BUSSES; i++) {
            if (isMicOpenSetting(i)) {
                if (desc.length() > 0) {
                    desc.append(' ');
                }
                desc.append(i + 1);
            }
        }
        return desc.toString();
    }

    @Override
    public String toString() {
        return getName();
    }
}
