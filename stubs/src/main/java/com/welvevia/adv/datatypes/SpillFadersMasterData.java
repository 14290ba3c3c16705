/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

/**
 * The master path of the spill faders: the path they spill and its width.
 */
public class SpillFadersMasterData extends ADVData {

    private final PathId masterPath;
    private final DeskConstants.Format width;

    public SpillFadersMasterData(PathId masterPath, DeskConstants.Format width) {
        this.masterPath = masterPath;
        this.width = width;
    }

    public DeskConstants.Format getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "SpillFadersMasterData[" + masterPath + ", " + width + "]";
    }
}
