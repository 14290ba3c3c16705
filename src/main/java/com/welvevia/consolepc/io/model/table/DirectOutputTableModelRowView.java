/*
 * Represents one row of the direct output table. Fader-level fields are copied from a
 * DirectOutputFaderView and are final. Three chained constructors add more detail in steps: fader
 * only, then the output label, then the leg entry, its leg label and the destination information.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.DirOpPatchTableEntry;
import com.welvevia.adv.datatypes.PathId;

public class DirectOutputTableModelRowView implements FaderRowEntry {

    private final String layer;
    private final String faderName;
    private final String width;
    private final String faderLabel;
    private final boolean isClone;
    /**
     * These stay null for rows built with the shorter constructors. Selection code checks
     * getLegEntry for null to skip rows that have no leg.
     */
    private String output;
    private final PathId pathID;
    private final String remoteNetworkName;
    private DirOpPatchTableEntry legEntry;
    private String legType;
    private DestinationInformation destinationInformation;

    DirectOutputTableModelRowView(DirectOutputFaderView fader) {
        this.layer = fader.getLayer();
        this.faderName = fader.getFaderName();
        this.width = fader.getWidth();
        this.faderLabel = fader.getFaderLabel();
        this.isClone = fader.isClone();
        this.pathID = fader.getPathID();
        this.remoteNetworkName = fader.getRemoteNetworkName();
    }

    DirectOutputTableModelRowView(DirectOutputFaderView fader, String output) {
        this(fader);
        this.output = output;

    }

    /**
     * legEntry must be non-null, since its leg label is read here to fill legType.
     */
    DirectOutputTableModelRowView(DirectOutputFaderView fader, String output, DirOpPatchTableEntry legEntry, DestinationInformation  destinationInformation) {
        this(fader, output);
        this.legEntry = legEntry;
        this.legType = legEntry.getLegLabel();
        this.destinationInformation = destinationInformation;
    }

    //Getters
    public String getLayer() {
        return layer;
    }

    @Override
    public String getFaderName() {
        return faderName;
    }

    @Override
    public boolean isClone() {
        return isClone;
    }

    public String getWidth() {
        return width;
    }

    public String getFaderLabel() {
        return faderLabel;
    }

    public String getOutput() {
        return output;
    }

    public String getLegType() {
        return legType;
    }

    public DirOpPatchTableEntry getLegEntry() {
        return legEntry;
    }

    public PathId getPathID() {
        return pathID;
    }

    public String getRemoteNetworkName() {
        return remoteNetworkName;
    }

    public DestinationInformation getDestinationInformation() {
        return destinationInformation;
    }

    //End of Getters


}
