/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import com.welvevia.panel.comms.KLV.deskcommands.RequestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of shows, as the MCS sends it: the user shows (request type ALL_SHOWS) or the default
 * shows (ALL_DEFAULTS).
 */
public class ShowsCmd extends MemoryDeskCmd {

    private final List<ShowObject> showList;

    public ShowsCmd(RequestType requestType, List<ShowObject> showList) {
        super(requestType);
        this.showList = Collections.unmodifiableList(new ArrayList<ShowObject>(showList));
    }

    public List<ShowObject> getShowList() {
        return showList;
    }

    @Override
    public String toString() {
        return "ShowsCmd[" + getMemoryDeskCommandType() + ", " + showList + "]";
    }
}
