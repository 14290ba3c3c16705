/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.panel.comms.KLV.deskcommands.AbstractFieldCmd;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;
import com.welvevia.patch.PatchSource;

/**
 * The tone and talkback input of the console: its desk input port, the source port patched to it
 * with its label and status, the kind of source (analogue or digital) and that source's settings
 * (analogue gain, phantom power, sample rate conversion), and the other consoles that share the
 * source. It builds the commands that patch it and change the settings.
 */
public class ToneTBPort {

    /** A setting of the patched source that the console PC can change. */
    public enum Setting {
        SRC, PHANTOM_POWER, ANALOGUE_GAIN_CB
    }

    /** Changes one setting of the source patched to a tone/talkback input. */
    public static class SettingCmd extends AbstractFieldCmd {

        public SettingCmd(RemotePortID deskInputRPID, Setting setting, long value) {
            super(DeskCommand.CommandID.MC_TONE_TB_PORT_SETTING, deskInputRPID, setting, value);
        }
    }

    private final String portName;
    private final RemotePortID deskInputRPID;
    private RemotePortID rpid = new RemotePortID(true);
    private ADVString portLabel = new ADVString("");
    private String portAliasLabel = "";
    private DestinationInformation.IOHydraStatus portStatus = DestinationInformation.IOHydraStatus.NotDefined;
    private boolean offlineAlias;
    private boolean analoguePort;
    private boolean digitalPort;
    private ADVBoolean src = new ADVBoolean(false);
    private boolean phantomPower;
    private long analogueGainCB;
    private final List<String> sharedWith = new ArrayList<String>();

    public ToneTBPort(String portName, RemotePortID deskInputRPID) {
        this.portName = portName == null ? "" : portName;
        this.deskInputRPID = deskInputRPID;
    }

    /** The name of the tone/talkback input. */
    public String getPortName() {
        return portName;
    }

    /** The desk's own input port. */
    public RemotePortID getDeskInputRPID() {
        return deskInputRPID;
    }

    /** The source port patched to the input, the "no port" id when none is. */
    public RemotePortID getRpid() {
        return rpid;
    }

    /** The name of the patched source, "" when none is patched. */
    public ADVString getPortLabel() {
        return portLabel;
    }

    /** The alias through which the source was patched, "" when none. */
    public String getPortAliasLabel() {
        return portAliasLabel;
    }

    /**
     * Sets the patched source: its port, name, alias ("" when none), status and whether that alias
     * is offline.
     */
    public void setPatchedSource(RemotePortID rpid, String portLabel, String portAliasLabel,
            DestinationInformation.IOHydraStatus portStatus, boolean offlineAlias) {
        this.rpid = rpid == null ? new RemotePortID(true) : rpid;
        this.portLabel = new ADVString(portLabel == null ? "" : portLabel);
        this.portAliasLabel = portAliasLabel == null ? "" : portAliasLabel;
        this.portStatus = portStatus == null ? DestinationInformation.IOHydraStatus.NotDefined : portStatus;
        this.offlineAlias = offlineAlias;
    }

    public DestinationInformation.IOHydraStatus getPortStatus() {
        return portStatus;
    }

    public boolean isOffline() {
        return portStatus == DestinationInformation.IOHydraStatus.Offline;
    }

    public boolean isAccessDenied() {
        return portStatus == DestinationInformation.IOHydraStatus.AccessDenied;
    }

    public boolean isOfflineAlias() {
        return offlineAlias;
    }

    /** True when the patched source is an analogue (mic/line) port. */
    public boolean isAnaloguePort() {
        return analoguePort;
    }

    /** True when the patched source is a digital port. */
    public boolean isDigitalPort() {
        return digitalPort;
    }

    /**
     * Sets the kind of the patched source and its settings: sample rate conversion (digital),
     * phantom power and gain in tenths of a dB (analogue).
     */
    public void setSourceSettings(boolean analoguePort, boolean digitalPort, boolean src, boolean phantomPower,
            long analogueGainCB) {
        this.analoguePort = analoguePort;
        this.digitalPort = digitalPort;
        this.src = new ADVBoolean(src);
        this.phantomPower = phantomPower;
        this.analogueGainCB = analogueGainCB;
    }

    /** Sample rate conversion of a digital source. */
    public ADVBoolean getSRC() {
        return src;
    }

    public boolean isPhantomPower() {
        return phantomPower;
    }

    /** The gain of an analogue source, in tenths of a dB. */
    public long getAnalogueGainCB() {
        return analogueGainCB;
    }

    /** The other consoles that share the patched source; live, empty when none. */
    public List<String> getSharedWith() {
        return sharedWith;
    }

    public WriteableDeskCommand buildSRC(Boolean on) {
        return new SettingCmd(deskInputRPID, Setting.SRC, Boolean.TRUE.equals(on) ? 1 : 0);
    }

    public WriteableDeskCommand buildPhantomPower(Boolean on) {
        return new SettingCmd(deskInputRPID, Setting.PHANTOM_POWER, Boolean.TRUE.equals(on) ? 1 : 0);
    }

    /** Sets the gain of an analogue source, given in dB, as the setting in tenths of a dB. */
    public WriteableDeskCommand buildAnalogueGainCB(long gainDB) {
        return new SettingCmd(deskInputRPID, Setting.ANALOGUE_GAIN_CB, gainDB * 10);
    }

    /**
     * Patches a remote port to the input; any other source gives null. A move is sent as its
     * unpatch and its patch, so {@code moving} changes nothing in the command.
     */
    public WriteableDeskCommand createPatchCommand(PatchSource source, boolean moving) {
        if (source instanceof RemotePortID) {
            return AbstractPatchTableEntry.command(
                    new MCInputMutiPatchCommandData(deskInputRPID, (RemotePortID) source, true));
        }
        return null;
    }

    /** Removes the patched source. */
    public WriteableDeskCommand createUnpatchCommand(boolean moving) {
        return AbstractPatchTableEntry.command(
                new MCInputMutiPatchCommandData(deskInputRPID, rpid, false));
    }

    @Override
    public String toString() {
        return portName + " " + portLabel.getStringData();
    }
}
