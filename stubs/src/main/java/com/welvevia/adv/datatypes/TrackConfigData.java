/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.util.DeskConstants;

/**
 * A track buss's configuration: only the fields every buss has.
 */
public class TrackConfigData extends BussConfigData {

    public TrackConfigData(boolean disabled, String bussName, int defaultSendPosition, DeskConstants.Format width,
                         boolean widthProtected, boolean widthPathIsolated, boolean widthIOIsolated) {
        super(disabled, bussName, defaultSendPosition, width, widthProtected, widthPathIsolated, widthIOIsolated);
    }
}
