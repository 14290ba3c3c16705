/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.welvevia.panel.comms.KLV.deskcommands.MCInputMultiPatchCommand;
import com.welvevia.panel.comms.KLV.deskcommands.MCInputMutiPatchCommandData;
import com.welvevia.panel.comms.KLV.deskcommands.WriteableDeskCommand;

/**
 * One leg of a desk input or output in a patch view (channel input, insert send or return, direct
 * input or output, ...): the desk's own port of the leg, the source side of its patch with its
 * labels and status, and the path and insert it belongs to. It builds the input patch commands
 * for the leg.
 */
public abstract class AbstractPatchTableEntry {

    private RemotePortID rpid = new RemotePortID(true);
    private RemotePortID deskInputRPID = new RemotePortID(true);
    private PathId pathId = new PathId();
    private int insertID;
    private String legLabel = "";
    private String portLabel = "";
    private String portAliasLabel = "";
    private DestinationInformation.IOHydraStatus portStatus = DestinationInformation.IOHydraStatus.NotDefined;
    private boolean offlineAlias;

    protected AbstractPatchTableEntry() {
    }

    /**
     * The source side of the leg's patch: for a desk input, the source port patched to it (the
     * "no port" id when none is); for a desk output that feeds destinations (direct output, insert
     * send), the output's own port.
     */
    public RemotePortID getRpid() {
        return rpid;
    }

    /** The desk's own input port of the leg. */
    public RemotePortID getDeskInputRPID() {
        return deskInputRPID;
    }

    /** Sets the desk input port of the leg and the path and insert it belongs to. */
    public void setDeskInput(RemotePortID deskInputRPID, PathId pathId, int insertID) {
        this.deskInputRPID = deskInputRPID == null ? new RemotePortID(true) : deskInputRPID;
        this.pathId = pathId == null ? new PathId() : pathId;
        this.insertID = insertID;
    }

    public PathId getPathId() {
        return pathId;
    }

    public int getInsertID() {
        return insertID;
    }

    /** The leg's name, e.g. "L", "R" or "LFE". */
    public String getLegLabel() {
        return legLabel;
    }

    public void setLegLabel(String legLabel) {
        this.legLabel = legLabel == null ? "" : legLabel;
    }

    /** The name of the patched source, "" when none is patched. */
    public String getPortLabel() {
        return portLabel;
    }

    public void setPortLabel(String portLabel) {
        this.portLabel = portLabel == null ? "" : portLabel;
    }

    /** The alias through which the source was patched, "" when none. */
    public String getPortAliasLabel() {
        return portAliasLabel;
    }

    /**
     * Sets the patched source: its port, alias ("" when none), status and whether that alias is
     * offline.
     */
    public void setPatchedSource(RemotePortID rpid, String portAliasLabel,
            DestinationInformation.IOHydraStatus portStatus, boolean offlineAlias) {
        this.rpid = rpid == null ? new RemotePortID(true) : rpid;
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

    public boolean isUnsupportedSampleRate() {
        return portStatus == DestinationInformation.IOHydraStatus.UnsupportedSampleRate;
    }

    public boolean isOfflineAlias() {
        return offlineAlias;
    }

    /** The patch of {@code source} to this leg, as one entry of an input multi-patch command. */
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID source, boolean patch) {
        return generatePatchData(source, patch, false);
    }

    /**
     * The patch (or unpatch, when {@code patch} is false) of {@code source} to this leg, as one
     * entry of an input multi-patch command. A move is sent as its unpatch and its patch, so
     * {@code moving} changes nothing in the entry.
     */
    public MCInputMutiPatchCommandData generatePatchData(RemotePortID source, boolean patch, boolean moving) {
        return new MCInputMutiPatchCommandData(deskInputRPID, source, patch);
    }

    /** The removal of the present patch, as one entry of an input multi-patch command. */
    public MCInputMutiPatchCommandData generateUnPatchData() {
        return generatePatchData(rpid, false, false);
    }

    public WriteableDeskCommand buildPatchCommand(RemotePortID source) throws IOException {
        return buildPatchCommand(source, false);
    }

    public WriteableDeskCommand buildPatchCommand(RemotePortID source, boolean moving) throws IOException {
        return command(generatePatchData(source, true, moving));
    }

    public WriteableDeskCommand buildUnpatchCommand(boolean moving) throws IOException {
        return command(generatePatchData(rpid, false, moving));
    }

    /** A one-entry input multi-patch command. */
    protected static WriteableDeskCommand command(MCInputMutiPatchCommandData data) {
        List<MCInputMutiPatchCommandData> list = new ArrayList<MCInputMutiPatchCommandData>();
        list.add(data);
        return new MCInputMultiPatchCommand(list);
    }

    @Override
    public String toString() {
        return legLabel + " " + portLabel;
    }
}
