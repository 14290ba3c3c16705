/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (ConsoleMasterControllerLayer).
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.PanelLocation;

/**
 * Answers the MCS's identity request with the location of this desk.
 */
public class PanelIdentitityCommand extends AbstractFieldCmd {

    private final PanelLocation location;

    public PanelIdentitityCommand(PanelLocation location) {
        super(DeskCommand.CommandID.IDENTITY, location);
        this.location = location;
    }

    public PanelLocation getLocation() {
        return location;
    }
}
