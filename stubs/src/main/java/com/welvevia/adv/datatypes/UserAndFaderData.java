/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * The fader that a user of the surface last accessed: its section, fader, layer and sub-layer
 * (255 each when none), and whether it was reported for a snapshot of the assignment screen
 * rather than by a live access.
 */
public class UserAndFaderData extends ADVData {

    private final UINT8 sectionNo;
    private final UINT8 faderNo;
    private final UINT8 layerNo;
    private final UINT8 subLayerNo;
    private final boolean snapShotData;

    public UserAndFaderData(UINT8 sectionNo, UINT8 faderNo, UINT8 layerNo, UINT8 subLayerNo, boolean snapShotData) {
        this.sectionNo = sectionNo;
        this.faderNo = faderNo;
        this.layerNo = layerNo;
        this.subLayerNo = subLayerNo;
        this.snapShotData = snapShotData;
    }

    public UINT8 getSectionNo() {
        return sectionNo;
    }

    public UINT8 getFaderNo() {
        return faderNo;
    }

    public UINT8 getLayerNo() {
        return layerNo;
    }

    public UINT8 getSubLayerNo() {
        return subLayerNo;
    }

    public ADVBoolean isSnapShotData() {
        return new ADVBoolean(snapShotData);
    }

    @Override
    public String toString() {
        return "UserAndFaderData[section " + sectionNo + ", fader " + faderNo + ", layer " + layerNo + "."
                + subLayerNo + (snapShotData ? ", snapshot" : "") + "]";
    }
}
