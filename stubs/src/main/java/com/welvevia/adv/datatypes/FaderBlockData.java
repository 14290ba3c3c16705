/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

/**
 * What the fader strip shows for one fader: its name (number and letter, e.g. "12A"), its layer,
 * the text of its left legend (the path label), the width of its path as text ("" when the fader
 * has no path) and whether the path is isolated.
 */
public class FaderBlockData extends ADVData {

    private final String faderName;
    private final String layerString;
    private final String leftLegString;
    private final String width;
    private final boolean isolated;

    /**
     * A fader with no name and no path.
     */
    public FaderBlockData() {
        this("", "", "", "", false);
    }

    public FaderBlockData(String faderName, String layerString, String leftLegString, String width,
                          boolean isolated) {
        this.faderName = faderName;
        this.layerString = layerString;
        this.leftLegString = leftLegString;
        this.width = width;
        this.isolated = isolated;
    }

    public String getFaderName() {
        return faderName;
    }

    public String getLayerString() {
        return layerString;
    }

    public String getLeftLegString() {
        return leftLegString;
    }

    public String getWidth() {
        return width;
    }

    public boolean getIsolated() {
        return isolated;
    }

    @Override
    public String toString() {
        return "FaderBlockData[" + faderName + ", layer " + layerString + ", " + leftLegString + ", " + width
                + (isolated ? ", isolated" : "") + "]";
    }
}
